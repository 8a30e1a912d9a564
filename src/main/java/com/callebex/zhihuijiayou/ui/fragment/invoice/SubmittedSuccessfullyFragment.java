/*
 * Confirmation screen shown after a paper-invoice application succeeds; it displays the
 * application time that the submitting fragment put into the host activity's intent.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseFragment;

public class SubmittedSuccessfullyFragment extends BaseFragment{
    @Override
    protected void initView() {

    }

    public static SubmittedSuccessfullyFragment newInstance() {
        Bundle args = new Bundle();
        SubmittedSuccessfullyFragment fragment = new SubmittedSuccessfullyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.time)
    TextView time;

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_submitted_successfully;
    }

    @Override
    public void initData() {
        // A missing extra gives null, which the TextView shows as empty text.
        time.setText(getActivity().getIntent().getStringExtra("apply_invoice_success_time"));
    }
}
