/*
 * Renders one row of the personal-information list, where each row item is a string resource id.
 * bindData shows that string as the title, then reads the stored UserInfo from ServerConfig and,
 * depending on which string it is, loads the avatar through Glide or fills the content text with
 * the nickname, sex or birthday. The row's avatar visibility and margins are reset on every bind,
 * so only the avatar row shows the image and only the nickname row ends up with a top margin.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util2.CircleTransformation;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util.config.ServerConfig;

public class PersonalInformationItem extends BaseItemDelegate<Integer> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.avatar)
    ImageView avatar;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_personal_information;
    }

    @Override
    public void bindData(final Integer item, final int position) {
        // The Integer item is a string resource id, so setText resolves it through resources
        // rather than printing the number.
        title.setText(item);
        final UserInfo userInfo = ServerConfig.getUserInfo();
        // The cast assumes the row sits in a RecyclerView; the margins below are set on this same
        // params object.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // A rebound row first drops the avatar and margin of the row it showed before. Items not in
        // the switch only get their title, with no content change.
        avatar.setVisibility(View.GONE);
        layoutParams.setMargins(0, 0, 0, 0);
        switch (item) {
            case R.string.avatar:
                avatar.setVisibility(View.VISIBLE);
                // The avatar URL is made absolute by ServerConfig.getFullUrl; the default head
                // image shows while loading, and the picture is cropped to a circle.
                com.bumptech.glide.Glide.with(avatar.getContext())
                        .load(ServerConfig.getFullUrl(userInfo.avatarUrl))
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_head)
                                .transform(new CircleTransformation(avatar.getContext())))
                        .into(avatar);

                break;
            case R.string.nickname:
                // The nickname row gets a 6 dp top margin, converted to pixels for the current
                // screen density.
                layoutParams.setMargins(0, DensityUtils.dp2px(title.getContext(), 6.0F), 0, 0);
                content.setText(userInfo.nickname);
                break;
            case R.string.sex:
                // Sex is stored as a string: "1" shows male, and any other value, including null,
                // shows female.
                content.setText("1".equals(userInfo.sex) ? R.string.male : R.string.female);
                break;
            case R.string.birthday:
                content.setText(userInfo.birthday);
                break;
        }

    }
}
