/*
 * Renders one row of the mailing-address form; the bound Integer is a string resource that labels
 * the row and picks the MailingAddress field it edits. The constructor reads that MailingAddress
 * from the "mailing_params" extra of the top activity's intent and creates the CommonApi service.
 * Text rows copy edits back through a TextWatcher. The location row instead shows a TextView whose
 * tap requests the province list, which flows through onAddressesLoaded into showPicker.
 * showPicker builds the city and district lists for a three-level picker whose selection writes
 * the province, city and area ids.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.CommonApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.region.Area;
import com.callebex.zhihuijiayou.region.City;
import com.callebex.zhihuijiayou.region.Province;
import com.callebex.zhihuijiayou.model.user.MailingAddress;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util2.Validator;

import java.util.ArrayList;
import java.util.List;

public class AddMailingInformationItem extends BaseItemDelegate<Integer> {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.location) TextView location;
    @BindView(R.id.content) EditText content;

    @BindString(R.string.hint_error_mobile_length) String hintErrorMobileLength;


    /**
     * Must exist as an extra when the item is constructed; bindData, the watcher and the picker
     * callback all dereference it.
     */
    private MailingAddress mailingParams;
    private OptionsPickerView pickerView;
    private TextWatcher watcher;
    private CommonApi addressService;

    /**
     * Parallel lists: cities.get(i) and districts.get(i) belong to addresses.get(i), and
     * districts.get(i).get(j) to that province's city j, matching the index triple the picker
     * returns.
     */
    private List<Province> addresses;
    private List<List<City>> cities;
    private List<List<List<Area>>> districts;


    public AddMailingInformationItem() {
        cities = new ArrayList<>();
        districts = new ArrayList<>();

        addressService = HttpClient.createService(CommonApi.class);
        mailingParams = ActivityStack.getInstance().getTopActivity()
                .getIntent().getParcelableExtra("mailing_params");
    }

    /**
     * The request goes through DialogTransformer, and the resulting subscription is handed to
     * RxManager together with the current top activity.
     */
    private void requestAddresses() {
        io.reactivex.disposables.Disposable subscription = (io.reactivex.disposables.Disposable) addressService.getAddressList()
                .compose(new DialogTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<List<Province>>() {
                    @Override
                    public void onNext(List<Province> result) {
                        onAddressesLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiException shows the server's message, any other error the shared
                        // failure message; a later tap tries again.
                        if (e instanceof ApiException) {
                            ApiException error = (ApiException) e;
                            // holder comes from BaseItemDelegate; its item view supplies the
                            // Context for the toast.
                            ToastUtils.showShort(holder.itemView.getContext(), error.getErrorMessage());
                        } else {
                            ToastUtils.showShort(holder.itemView.getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addActivitySubscription(ActivityStack.getInstance().getTopActivity(),
                subscription);
    }


    /**
     * Once addresses is non-null, the location click reuses pickerView instead of sending the
     * request again.
     */
    private void onAddressesLoaded(List<Province> result) {
        addresses = result;

        showPicker();
    }

    private void showPicker() {
        // Province i adds its cityList to cities and, to districts, a list holding each of its
        // cities' areaList in the same city order.
        for (int i = 0; i < addresses.size(); i++) {
            List<List<Area>> areas = new ArrayList<>();
            for (int j = 0; j < addresses.get(i).cityList.size(); j++) {
                areas.add(addresses.get(i).cityList.get(j).areaList);
            }
            cities.add(addresses.get(i).cityList);
            districts.add(areas);
        }

        // The listener gets indices into the three parallel lists; options (2, 0, 3) mean the
        // third province, its first city and that city's fourth area, whose names are joined with
        // no separator for display.
        pickerView = new OptionsPickerView.Builder(holder.itemView.getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = addresses.get(options1).getPickerViewText();
                String opt2tx = cities.get(options1).get(options2).getPickerViewText();
                String opt3tx = districts.get(options1).get(options2).get(options3).getPickerViewText();

                String tx = opt1tx + opt2tx + opt3tx;

                location.setText(tx);
                // The TextView shows the joined names, while mailingParams receives only the three
                // ids.
                mailingParams.provinceId = addresses.get(options1).id;
                mailingParams.cityId = cities.get(options1).get(options2).id;
                mailingParams.areaId = districts.get(options1).get(options2).get(options3).id;
            }
        }).setTitleText("")
                .setSubCalSize(15)
                .setSubmitColor(android.support.v4.content.ContextCompat.getColor(holder.itemView.getContext(),R.color.white))
                .setCancelColor(android.support.v4.content.ContextCompat.getColor(holder.itemView.getContext(),R.color.white))
                .setTitleBgColor(android.support.v4.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.text_blue))
                .setBgColor(Color.WHITE)
                .setContentTextSize(15)
                .setCyclic(false,false,false)
                .build();

        // 三级联动的数据：省、市、区
        pickerView.setPicker(addresses, cities, districts);
        pickerView.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_add_mailing_information;
    }

    @Override
    public void bindData(final Integer titleRes, int position) {
        title.setText(titleRes);
        // A rebound row first drops the watcher and location view of the title it showed before.
        content.removeTextChangedListener(watcher);
        // Every bind resets to the text layout, and only the location case swaps it, so a recycled
        // location row does not keep its TextView shown.
        content.setVisibility(View.VISIBLE);
        location.setVisibility(View.GONE);

        switch (titleRes) {
            case R.string.recipients:
                content.setHint(R.string.hint_recipients);
                content.setText(mailingParams.contactName);
                break;
            case R.string.cell_phone_number:
                content.setInputType(InputType.TYPE_CLASS_NUMBER);
                content.setHint(R.string.hint_cell_phone_number);
                content.setText(mailingParams.mobile);
                break;
            case R.string.location:
                content.setVisibility(View.GONE);
                location.setVisibility(View.VISIBLE);
                location.setText(mailingParams.areaName);
                // The first tap, with addresses still null, starts the request, and the picker
                // appears when the list arrives; later taps show the stored pickerView.
                location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addresses == null) {
                            requestAddresses();
                            return;
                        }
                        if (pickerView != null) {
                            pickerView.show();
                        }
                    }
                });
                break;
            case R.string.detailed_address:
                content.setHint(R.string.detailed_address);
                content.setText(mailingParams.detailedAddress);
                break;
            default:
                break;
        }

        content.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Location and unknown titles fall to default, so their watcher writes nothing.
                switch (titleRes) {
                    case R.string.recipients:
                        mailingParams.contactName = s.toString().trim();
                        break;
                    case R.string.cell_phone_number:
                        // If the number goes past eleven characters, shows a toast and deletes the
                        // character just typed; that edit fires this watcher again with the
                        // shortened text, which is then stored.
                        if (Validator.isLongerThanEleven(s.toString())) {
                            ToastUtils.showShort(holder.itemView.getContext(), hintErrorMobileLength);
                            // start + count is the end of the inserted text, so this removes its
                            // last character; typing a twelfth digit at the end gives start 11 and
                            // count 1, deleting the range 11–12.
                            content.getText().delete(start + count - 1, start + count);
                        } else {
                            mailingParams.mobile = s.toString().trim();
                        }
                        break;
                    case R.string.detailed_address:
                        mailingParams.detailedAddress = s.toString().trim();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
