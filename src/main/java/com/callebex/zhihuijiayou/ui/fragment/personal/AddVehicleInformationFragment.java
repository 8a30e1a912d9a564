/*
 * A form for adding or editing a vehicle: the plate's province, the plate number, the engine
 * number and the vehicle identification number. The intent's vehicle_manage value sets the mode.
 * Mode 223 prefills the fields from a car_info Car, and saving calls addCar when the mode is 222,
 * the default, and updateCar otherwise. initData loads the province list, which supplies both the
 * default province and the picker's entries, and every choice and input ends up in vehicleForm
 * before it is sent. A successful save or delete reports RESULT_OK to the host activity and
 * finishes it.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.type.TypeQueryRequest;
import com.callebex.zhihuijiayou.vehicle.VehicleInfo;
import com.callebex.zhihuijiayou.region.ItemListResponse;
import com.callebex.zhihuijiayou.region.ItemType;
import com.callebex.zhihuijiayou.model.user.Car;
import com.callebex.zhihuijiayou.api.CommonApi;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;

import java.util.ArrayList;

/**
 * 添加车辆信息
 *
 */

public class AddVehicleInformationFragment extends BaseFragment {

    @BindView(R.id.belong)
    TextView belong;
    @BindView(R.id.license_plate)
    EditText licensePlate;
    @BindView(R.id.engine_number)
    EditText engineNumber;
    @BindView(R.id.vehicle_identification_number)
    EditText vehicleIdentificationNumber;


    /**
     * The request body shared by save and delete. The province id comes from the prefill, the
     * first loaded province or the picker. The text fields are set only at save time, and id only
     * by the edit prefill.
     */
    private VehicleInfo vehicleForm = new VehicleInfo();


    private CommonApi provinceService;
    private UserApi vehicleService;


    /* 模式(添加、编辑)*/
    private int mode;

    /**
     * Created on first use and then reused. showDeleteDialog reconfigures it on every call.
     */
    private MessageDialogFragment deleteDialog;

    @Override
    protected void initView() {

    }

    /**
     * @return a new instance of {@link AddVehicleInformationFragment}.
     */
    public static AddVehicleInformationFragment newInstance() {
        Bundle args = new Bundle();

        AddVehicleInformationFragment fragment = new AddVehicleInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        vehicleService = HttpClient.createService(UserApi.class);
        provinceService = HttpClient.createService(CommonApi.class);
        // Defaults to 222 when the extra is absent.
        mode = getActivity().getIntent().getIntExtra("vehicle_manage", 222);

        // Only 223 prefills. A missing car_info leaves the form empty, but on save the mode still
        // selects updateCar.
        if (223 == mode) {
            Car car = getActivity().getIntent().getParcelableExtra("car_info");
            if (car != null) {
                vehicleForm.id = car.id;

                // Setting provinceShortId here stops loadProvinces from replacing the prefilled
                // province with the first list entry.
                vehicleForm.provinceShortId = car.provinceShortId;

                belong.setText(car.belong);

                licensePlate.setText(car.plateNumber);
                engineNumber.setText(car.engineNumber);
                vehicleIdentificationNumber.setText(car.identifyNumber);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_vehicle_information;
    }


    @Override
    public void initData() {
        loadProvinces();
    }

    /**
     * Null until a load succeeds with a non-null list. A tap on belong reloads while it is still
     * null.
     */
    private ArrayList<ItemType> provinces;

    /**
     * 加载省份数据
     */
    private void loadProvinces() {

        // On success this replaces provinces and, when the list is non-empty and no province is
        // set yet, selects its first entry; a prefilled or picked province stays.
        io.reactivex.disposables.Disposable subscription
                = (io.reactivex.disposables.Disposable) provinceService.listDictionaries(new TypeQueryRequest(new String[]{"1"}))
                .compose(new ResultTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                    public void onResult(ItemListResponse response) {
                        // A null plateProvinces leaves provinces null, so the next tap on belong
                        // loads again.
                        provinces = response.plateProvinces;

                        if (provinces != null && provinces.size() > 0 && TextUtils.isEmpty(vehicleForm.provinceShortId)) {
                            belong.setText(provinces.get(0).itemName);
                            vehicleForm.provinceShortId = provinces.get(0).id;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException shows the server's message, other errors a general one.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((ItemListResponse) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // 请求列表数据
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);

    }


    @OnClick({R.id.belong, R.id.complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.belong:
                // Without a list, the tap only starts a reload and returns. The picker appears
                // only on a later tap, after the list has arrived.
                if (provinces == null) {
                    loadProvinces();
                    return;
                }

                showProvincePicker();
                break;
            case R.id.complete:
                saveVehicle();
                break;
            default:
                break;
        }
    }


    /**
     * 显示省份选择对话框
     */
    private void showProvincePicker() {
        LicensePlateDialogFragment dialogFragment = LicensePlateDialogFragment
                .newInstance(provinces);

        dialogFragment.setOnPlateSelectedListener(new LicensePlateDialogFragment.OnPlateSelectedListener() {
            @Override
            public void onPlateSelected(int index) {
                // index is a position in the same provinces list that was passed to newInstance.
                if (provinces != null) {
                    belong.setText(provinces.get(index).itemName);
                    vehicleForm.provinceShortId = provinces.get(index).id;
                }

            }
        });
        dialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * 保存爱车信息
     */
    private void saveVehicle() {
        // The fields are trimmed before they are checked, so surrounding spaces count neither for
        // emptiness nor for length.
        String licensePlate = this.licensePlate.getText().toString().trim();
        String engineNumber = this.engineNumber.getText().toString().trim();
        String vin = vehicleIdentificationNumber.getText().toString().trim();


        // The checks run in order: province, plate, engine number, VIN. The first failure shows
        // its own hint and stops the save.
        if (TextUtils.isEmpty(vehicleForm.provinceShortId)) {
            ToastUtils.showShort(getContext(), R.string.hint_license_plate_province);
            return;
        }

        if (TextUtils.isEmpty(licensePlate)) {
            ToastUtils.showShort(getContext(), R.string.hint_license_plate);
            return;
        }

        // The engine number must be exactly 6 characters after trimming. For example, " A12345 "
        // passes as "A12345", while "A1234" shows the hint.
        if (TextUtils.isEmpty(engineNumber) || engineNumber.length() != 6) {
            ToastUtils.showShort(getContext(), R.string.hint_engine_number);
            return;
        }

        // The VIN follows the same rule of exactly 6 characters.
        if (TextUtils.isEmpty(vin) || vin.length() != 6) {
            ToastUtils.showShort(getContext(), R.string.hint_vehicle_identification_number);
            return;
        }

        // Values are copied into vehicleForm only after every check passes, so a rejected attempt
        // leaves its text fields unchanged.
        vehicleForm.plateNumber = licensePlate;
        vehicleForm.engineNumber = engineNumber;
        vehicleForm.identifyNumber = vin;

        io.reactivex.Flowable observable = null;
        io.reactivex.subscribers.DisposableSubscriber resultSubscriber = null;

        // Only 222 adds; every other mode, including 223, updates. Both subscribers behave the
        // same way. On success they show a toast, report RESULT_OK and finish the activity. On
        // failure they show the server's message for an ApiException and a general message
        // otherwise.
        if (222 == mode) {
            observable = vehicleService.addCar(vehicleForm).compose(new DialogTransformer());
            resultSubscriber = new io.reactivex.subscribers.DisposableSubscriber() {
                public void onResult(Car data) {
                    ToastUtils.showShort(getContext(), getString(R.string.save_success));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                    } else {
                        ToastUtils.showShort(getContext(), R.string.request_failed);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onResult((Car) o);
                }

                @Override
                public void onComplete() {
                }
            };

        } else {
            observable = vehicleService.updateCar(vehicleForm).compose(new DialogTransformer());
            resultSubscriber = new io.reactivex.subscribers.DisposableSubscriber() {
                public void onResult(Car data) {
                    ToastUtils.showShort(getContext(), getString(R.string.save_success));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                    } else {
                        ToastUtils.showShort(getContext(), R.string.request_failed);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onResult((Car) o);
                }

                @Override
                public void onComplete() {
                }
            };

        }


        // Subscribing here is what starts the request. The disposable is handed to RxManager under
        // this fragment.
        io.reactivex.disposables.Disposable subscription
                = (io.reactivex.disposables.Disposable) observable.subscribeWith(resultSubscriber);

        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }


    /**
     * A public entry point for deleting. It only opens the confirmation dialog; deletion waits for
     * the confirm button.
     */
    public void onDeleteClicked() {
        showDeleteDialog();
    }


    /**
     * 删除列表项项目删除确认对话框
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = MessageDialogFragment.newInstance();
        }
        // The listeners are set again on each call. Confirm starts deleteVehicle and then
        // dismisses the dialog; cancel only dismisses it.
        deleteDialog.setTitleVisible(false).setMessageText(getString(R.string.hint_delete_vehicle))
                .setCancelHidden(false)
                .setConfirmListener(new MessageDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(MessageDialogFragment dialog, View view) {
                        deleteVehicle();
                        dialog.dismiss();
                    }
                })
                .setCancelListener(new MessageDialogFragment.CancelListener() {
                    @Override
                    public void onCancel(MessageDialogFragment dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show(getChildFragmentManager(), "");
    }



    /**
     * 删除爱车
     */
    private void deleteVehicle() {
        // Sends vehicleForm.id, which only the edit prefill sets. Success shows a toast, reports
        // RESULT_OK and finishes the activity, as a save does.
        io.reactivex.disposables.Disposable subscription
                = (io.reactivex.disposables.Disposable) vehicleService.deleteCar(new IdRequest(vehicleForm.id))
                .compose(new DialogTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                    public void onResult(String data) {
                        ToastUtils.showShort(getContext(), R.string.delete_success);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((String) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }
}
