/*
 * Gathers owner identity and vehicle details, then registers the vehicle through two chained
 * requests. First, the owner's name and ID number go to submitCertification. Only after it emits
 * does addCar send the filled VehicleInfo, and success finishes the host activity. The plate's
 * province comes from a dictionary list loaded in initData, or on a later tap of belong if the
 * list is still null. The first entry is preselected, and LicensePlateDialogFragment lets the user
 * choose another. vehicleInfo is the state that the loader, the picker and validateAndSubmit all
 * fill before saveVehicle sends it.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.region.ItemListResponse;
import com.callebex.zhihuijiayou.region.ItemType;
import com.callebex.zhihuijiayou.model.user.Car;
import com.callebex.zhihuijiayou.model.user.Certification;
import com.callebex.zhihuijiayou.api.request.type.TypeQueryRequest;
import com.callebex.zhihuijiayou.vehicle.OwnerInfo;
import com.callebex.zhihuijiayou.vehicle.VehicleInfo;
import com.callebex.zhihuijiayou.api.CommonApi;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.ui.fragment.personal.LicensePlateDialogFragment;
import com.callebex.zhihuijiayou.util2.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;

public class ImproveVehicleFragment extends BaseFragment {

    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.id_number)
    EditText idNumber;

    @BindView(R.id.belong)
    TextView belong;

    @BindView(R.id.license_plate)
    EditText licensePlate;

    @BindView(R.id.engine_number)
    EditText engineNumber;

    @BindView(R.id.vehicle_identification_number)
    EditText vehicleIdentificationNumber;

    /**
     * One instance per fragment, mutated in place. provinceShortId comes from loadProvinces or the
     * picker. plateNumber, engineNumber and identifyNumber come from validateAndSubmit.
     */
    private VehicleInfo vehicleInfo = new VehicleInfo();
    /**
     * Null until a dictionary response arrives. onViewClicked uses null to choose between loading
     * the list and opening the picker.
     */
    private ArrayList<ItemType> provinces;
    private UserApi vehicleService;
    private CommonApi plateProvinceService;

    public static ImproveVehicleFragment newInstance() {
        Bundle args = new Bundle();

        ImproveVehicleFragment fragment = new ImproveVehicleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

    }


    @OnClick({R.id.complete, R.id.belong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.belong:
                // If the list is not loaded yet, a tap only starts loading, which preselects the
                // first province. The picker does not open until the next tap.
                if (provinces == null) {
                    loadProvinces();
                    return;
                }
                showProvincePicker();
                break;
            case R.id.complete:
                validateAndSubmit();
                break;
        }
    }

    /**
     * 提交验证认证信息
     */
    private void submitVehicleInfo(String idNumber, String name) {
        // saveVehicle runs from onNext, so the vehicle is added only after certification emits a
        // result. Errors that are not ApiException show no message and leave the form as is.
        OwnerInfo ownerInfo = new OwnerInfo(idNumber, name);
        Disposable requestSubscription = vehicleService.submitCertification(ownerInfo)
                .compose(new DialogTransformer<Certification>()).subscribeWith(new DisposableSubscriber<Certification>() {
                    @Override
                    public void onNext(Certification certification) {
                        saveVehicle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException handledException = (ApiException) e;
                            ToastUtils.showShort(getContext(), handledException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, requestSubscription);
    }

    /**
     * 显示车牌归属地选择器
     */
    private void showProvincePicker() {
        // The dialog receives the same list, so the position it reports indexes provinces
        // directly.
        LicensePlateDialogFragment dialogFragment = LicensePlateDialogFragment
                .newInstance(provinces);
        dialogFragment.setOnPlateSelectedListener(new LicensePlateDialogFragment.OnPlateSelectedListener() {
            @Override
            public void onPlateSelected(int position) {
                if (provinces != null) {
                    // Sets both the visible label and the id validateAndSubmit checks, keeping the
                    // two in step.
                    belong.setText(provinces.get(position).itemName);
                    vehicleInfo.provinceShortId = provinces.get(position).id;
                }
            }
        });
        dialogFragment.showDialog(getChildFragmentManager(), "");
    }


    /**
     * 加载省份
     */
    private void loadProvinces() {
        // Asks for a single dictionary type. The province list is read from the response's
        // plateProvinces.
        TypeQueryRequest typeQueryRequest = new TypeQueryRequest(new String[]{"1"});
        Disposable requestSubscription = plateProvinceService
                .listDictionaries(typeQueryRequest)
                .compose(new DialogTransformer<ItemListResponse>()).subscribeWith(new DisposableSubscriber<ItemListResponse>() {
                    @Override
                    public void onNext(ItemListResponse response) {
                        // provinces is replaced by whatever arrives, even null. A null or empty
                        // list leaves the label and provinceShortId unset, so validateAndSubmit
                        // still rejects the form on the province check.
                        provinces = response.plateProvinces;
                        if (provinces != null && provinces.size() > 0) {
                            belong.setText(provinces.get(0).itemName);
                            vehicleInfo.provinceShortId = provinces.get(0).id;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException handledException = (ApiException) e;
                            ToastUtils.showShort(getContext(), handledException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, requestSubscription);
    }


    /**
     * 验证并提交到服务器
     */
    private void validateAndSubmit() {
        String nameStr = name.getText().toString().trim();
        String idNumberStr = idNumber.getText().toString().trim();
        String licensePlateStr = licensePlate.getText().toString().trim();
        String engineNumberStr = engineNumber.getText().toString().trim();
        String vehicleIdentificationNumberStr = vehicleIdentificationNumber.getText().toString().trim();
        // Checks stop at the first failure, in this order: name, ID number, province (read from
        // vehicleInfo, not a view), plate, engine number, vehicle identification number. The last
        // two must each be exactly 6 characters after trimming. A 7-character entry, for example,
        // gets the same hint as an empty one.
        if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.showShort(getContext(), R.string.hint_owner_name);
            return;
        }
        if (TextUtils.isEmpty(idNumberStr)) {
            ToastUtils.showShort(getContext(), R.string.hint_id_number);
            return;
        }

        if (TextUtils.isEmpty(vehicleInfo.provinceShortId)) {
            ToastUtils.showShort(getContext(), R.string.hint_license_plate_province);
            return;
        }

        if (TextUtils.isEmpty(licensePlateStr)) {
            ToastUtils.showShort(getContext(), R.string.hint_license_plate);
            return;
        }
        if (TextUtils.isEmpty(engineNumberStr) || engineNumberStr.length() != 6) {
            ToastUtils.showShort(getContext(), R.string.hint_engine_number);
            return;
        }
        if (TextUtils.isEmpty(vehicleIdentificationNumberStr) || vehicleIdentificationNumberStr.length() != 6) {
            ToastUtils.showShort(getContext(), R.string.hint_vehicle_identification_number);
            return;
        }
        // vehicleInfo is written only after every check passes. Name and ID number are not stored
        // in it; they go straight to the certification request.
        vehicleInfo.plateNumber = licensePlateStr;
        vehicleInfo.engineNumber = engineNumberStr;
        vehicleInfo.identifyNumber = vehicleIdentificationNumberStr;
        submitVehicleInfo(idNumberStr, nameStr);
    }

    /**
     * 保存到我的账户
     */
    private void saveVehicle() {
        // Sends the VehicleInfo built by the picker and validateAndSubmit. The first Car emitted
        // shows a success toast and finishes the host activity.
        Disposable requestSubscription = vehicleService.addCar(vehicleInfo)
                .compose(new DialogTransformer<Car>()).subscribeWith(new DisposableSubscriber<Car>() {
                    @Override
                    public void onNext(Car car) {
                        ToastUtils.showShort(getContext(), getString(R.string.save_success));
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException handledException = (ApiException) e;
                            ToastUtils.showShort(getContext(), handledException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, requestSubscription);
    }


    @Override
    public void initViews(Bundle saveInstanceState) {
        // Both services are created here. loadProvinces and the submit chain dereference them.
        vehicleService = HttpClient.createService(UserApi.class);
        plateProvinceService = HttpClient.createService(CommonApi.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_improve_vehicle;
    }

    @Override
    public void initData() {
        // Loads provinces up front so the first one can be preselected without a tap on belong.
        loadProvinces();
    }
}
