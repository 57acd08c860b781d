/*
 * Collects and submits a repair shop's company certification details. On start it fills the form
 * from the company record fetched from the server, or else from business-card recognition data
 * held by the application object. Province, city and area are picked from bottom dialogs whose
 * lists are reloaded from the server each time. Each of the two certificate images is taken or
 * chosen, clipped, uploaded, and then held as a server URL. The shared field getprovinceCityArea
 * decides which place list a response fills, and ismanagelicence decides which image slot an
 * upload result fills.
 */
package com.synetec.keepcarhelp.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.adapter.PullDownCommonAdapt;
import com.synetec.keepcarhelp.login.bean.BusinessCardOrganization;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognition;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognitionAddress;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognitionTel;
import com.synetec.keepcarhelp.login.bean.Companyinfo;
import com.synetec.keepcarhelp.login.bean.EnterpriseCertificationImageView;
import com.synetec.keepcarhelp.login.bean.Place;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用于提交企业认证信息
 */
public class SubmitAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each adapter wraps its list object directly, and the request callbacks clear and refill that
     * same list in place, so notifyDataSetChanged is enough to refresh an open dialog.
     */
    PullDownCommonAdapt provinceAdapt;
    List<Object> provinces;
    EditText etName;
    TextView tvProvince;
    TextView tvCity;
    TextView tvArea;
    PullDownCommonAdapt cityAdapt;
    List<Object> citys;
    PullDownCommonAdapt areAdapt;
    List<Object> areas;
    /**
     * Filled only by initdata from the recognised business-card JSON and left null when there is
     * no card data; setvalue reads the first entry of each list as a fallback.
     */
    List<BusinessCardRecognition> emails;
    List<BusinessCardRecognition> nameArray;
    List<BusinessCardRecognitionTel> telArray;
    List<BusinessCardRecognitionAddress> addressArray;
    List<BusinessCardOrganization> organizations;
    View rl_back;
    TextView tv_title;
    EditText etEnterpriceAddress;
    EditText etEnterpriceContactName;
    EditText etEnterpriceTel;
    EditText etEnterpriceContactEmail;
    EditText etOrganizeCode;
    ImageView ivEnterpriceBusinessLince;
    ImageView ivEnterpriceStore;
    /**
     * Region ids come either from the fetched company record or from a picked Place, and stay 0
     * while neither has set them. They are sent as they are on submit and also serve as the parent
     * id when the child list is loaded.
     */
    int provideid;
    int cityid;
    int areaid;
    /**
     * Set to 1 when the business-licence image is tapped and to 0 for the store image; addUpload's
     * success callback reads it to choose the preview view and the URL field to update.
     */
    int ismanagelicence;
    /**
     * Place mode: 0 province, 1 city, 2 area. showPlaceDialog sets it before the request starts,
     * and the callbacks read it only when the response arrives, so the most recent dialog decides
     * which list gets the data.
     */
    int getprovinceCityArea = 0;
    /**
     * The clipped image being uploaded; it is deleted when an upload fails and after a successful
     * submit.
     */
    File file;
    /**
     * Server URLs of the licence and store images, preloaded from the CREDENTIALS list or set by
     * uploads; submitting requires a licence URL.
     */
    String managelicenceStr;
    String doorphotoStr;
    /**
     * Path returned by takePhoto, used to start the clipper once the camera returns and deleted
     * after clipping succeeds.
     */
    String takePhotoPathStr;
    String provideStr;
    String cityStr;
    String areaStr;
    String cliPath;
    /**
     * Read from the intent, -1 when absent; the value 1 hides the login link and makes a
     * successful submit pass authentication 2.
     */
    int ismine;
    /**
     * Blocks duplicate submissions. It is reset on every validation stop, error and failure, but
     * not on success, because the activity then finishes.
     */
    boolean isLoading = false;
    Dialog registerCompany;
    Dialog selectDialog;
    Companyinfo companyinfo;
    PreferencesUtils preferencesUtils;
    UserBean userBean;

    /**
     * Order matters here: initdata parses the card data and initView finds the form views, both
     * before getValidityCompanyInfo, because setvalue writes into those views and falls back to
     * those card lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_submit_authentication);
        preferencesUtils = new PreferencesUtils(this);
        initdata();
        initView();
        String person = PreferencesUtils.getData(this, "REGISTER_FILE_NAME", "USER_KEY");
        userBean = GsonUtil.getPerson(person, UserBean.class);
        getValidityCompanyInfo();
    }

    private void initdata() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("公司信息");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ismine = getIntent().getIntExtra("ismine", -1);

        // Card recognition results are read from the application object; when the string is empty
        // every card list stays null and setvalue skips all card fallbacks.
        String VisitingCardInfo = ((BaseApplication) this.getApplication()).visiting_card_data;
        if (!StringUtil.isEmpty(VisitingCardInfo)) {
            JSONObject VisitingCardInfoJson = JSON.parseObject(VisitingCardInfo);
            // Each array is parsed from its own key of the card JSON, so a missing key affects
            // only that field's fallback.
            emails = JSONObject.parseArray(VisitingCardInfoJson.getString("email"), BusinessCardRecognition.class);
            nameArray = JSONObject.parseArray(VisitingCardInfoJson.getString("formatted_name"), BusinessCardRecognition.class);
            telArray = JSONObject.parseArray(VisitingCardInfoJson.getString("telephone"), BusinessCardRecognitionTel.class);
            addressArray = JSONObject.parseArray(VisitingCardInfoJson.getString("address"), BusinessCardRecognitionAddress.class);
            organizations = JSONObject.parseArray(VisitingCardInfoJson.getString("organization"), BusinessCardOrganization.class);
        }
    }

    /**
     * With no stored user the form is filled from card data right away. Otherwise the company
     * record is fetched first. On error or failure setvalue is not called, so card fallbacks are
     * not applied in that case either.
     */
    private void getValidityCompanyInfo() {
        if (userBean != null) {
            showLoadDialog("请稍候...");
            okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.getCompanyInfo(userBean.userXpartsId)), new ResponseCallback() {
                @Override
                public void onError(Call call, ReturnValue result) {
                    dismissLoadDialog();
                }

                @Override
                public void onSuccess(ReturnValue result) {
                    dismissLoadDialog();
                    // setvalue runs after companyinfo is assigned, so server values take priority
                    // over card values.
                    companyinfo = result.getPerson("companyinfo", Companyinfo.class);
                    List<EnterpriseCertificationImageView> persons = result.getPersons("CREDENTIALS", EnterpriseCertificationImageView.class);
                    setvalue();

                    // Credential type 0 fills the licence image and URL, type 1 fills the store
                    // image and URL, and other types are ignored; a later entry of the same type
                    // overwrites an earlier one.
                    if (persons != null && persons.size() > 0) {
                        for (EnterpriseCertificationImageView person : persons) {
                            if (person.type == 0) {
                                ImageLoaderUtil.loadDefaultImage(person.imgurl, ivEnterpriceBusinessLince);
                                managelicenceStr = person.imgurl;
                            } else if (person.type == 1) {
                                ImageLoaderUtil.loadDefaultImage(person.imgurl, ivEnterpriceStore);
                                doorphotoStr = person.imgurl;

                            }
                        }
                    }
                }

                @Override
                public void onFailure(ReturnValue result) {
                    dismissLoadDialog();
                    if (result != null) {
                        ToastUtil.showToast(SubmitAuthenticationActivity.this, result.Message);
                    }

                }
            });
        } else {
            setvalue();
        }
    }

    /**
     * The three place lists and their adapters are created here, so this must run before any
     * showPlaceDialog call.
     */
    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        tvProvince = (TextView) findViewById(R.id.tv_province);
        tvProvince.setOnClickListener(this);

        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvArea.setOnClickListener(this);

        etEnterpriceAddress = (EditText) findViewById(R.id.et_enterprice_address);

        etEnterpriceContactName = (EditText) findViewById(R.id.et_enterprice_contact_name);

        etEnterpriceTel = (EditText) findViewById(R.id.et_enterprice_tel);

        etEnterpriceContactEmail = (EditText) findViewById(R.id.et_enterprice_contact_email);

        etOrganizeCode = (EditText) findViewById(R.id.et_organize_code);

        ivEnterpriceBusinessLince = (ImageView) findViewById(R.id.iv_enterprice_business_lince);
        ivEnterpriceBusinessLince.setOnClickListener(this);
        ivEnterpriceStore = (ImageView) findViewById(R.id.iv_enterprice_store);
        ivEnterpriceStore.setOnClickListener(this);

        findViewById(R.id.tv_enterprice_save_next).setOnClickListener(this);
        TextView tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        provinces = new ArrayList<Object>();
        provinceAdapt = new PullDownCommonAdapt(this, provinces);

        citys = new ArrayList<Object>();
        cityAdapt = new PullDownCommonAdapt(this, citys);

        areas = new ArrayList<Object>();
        areAdapt = new PullDownCommonAdapt(this, areas);

        if (ismine == 1) {
            tvLogin.setVisibility(View.GONE);
        }
    }

    /**
     * For each text field a non-empty value from the server record wins, otherwise the first card
     * recognition entry is used, and if neither exists the field stays untouched.
     */
    private void setvalue() {
        if (companyinfo != null && !StringUtil.isEmpty(companyinfo.companyman)) {
            etEnterpriceContactName.setText(companyinfo.companyman);
        } else if (nameArray != null && nameArray.size() > 0) {
            BusinessCardRecognition nameRecognition = nameArray.get(0);
            etEnterpriceContactName.setText(nameRecognition.item);
        }

        if (companyinfo != null && !StringUtil.isEmpty(companyinfo.address)) {
            etEnterpriceAddress.setText(companyinfo.address);
        } else if (addressArray != null && addressArray.size() > 0) {
            BusinessCardRecognitionAddress businessCardRecognitionAddress = addressArray.get(0);
            etEnterpriceAddress.setText(businessCardRecognitionAddress.item.street);
        }

        // The phone uses the card number only when the company has no telephone, and either source
        // is shown only if it passes IsValidMobileNo. For example, a company telephone that fails
        // that check leaves the field blank even when the card has a valid number.
        if ((companyinfo == null || StringUtil.isEmpty(companyinfo.telephone)) && telArray != null && telArray.size() > 0) {

            BusinessCardRecognitionTel businessCardRecognitionTel = telArray.get(0);

            if (StringUtil.IsValidMobileNo(businessCardRecognitionTel.item.number)) {
                etEnterpriceTel.setText(businessCardRecognitionTel.item.number);
            }
        } else if (companyinfo != null && !StringUtil.isEmpty(companyinfo.telephone) && StringUtil.IsValidMobileNo(companyinfo.telephone)) {
            etEnterpriceTel.setText(companyinfo.telephone);
        }
        if (companyinfo != null && !StringUtil.isEmpty(companyinfo.email)) {
            etEnterpriceContactEmail.setText(companyinfo.email);
        } else if (emails != null && emails.size() > 0) {
            BusinessCardRecognition businessCardRecognition = emails.get(0);
            etEnterpriceContactEmail.setText(businessCardRecognition.item);
        }

        if (companyinfo != null && !StringUtil.isEmpty(companyinfo.companyname)) {
            etName.setText(companyinfo.companyname);
        } else if (organizations != null && organizations.size() > 0) {
            BusinessCardOrganization businessCardOrganization = organizations.get(0);
            etName.setText(businessCardOrganization.item.name);
        }


        // The ids arrive as strings and go through parseDouble and then an int cast, so "110000"
        // becomes 110000.0 and then 110000; empty names leave the region labels unchanged.
        if (companyinfo != null) {
            cityStr = companyinfo.city;
            cityid = (int) StringUtil.parseDouble(companyinfo.cityid);
            provideid = (int) StringUtil.parseDouble(companyinfo.provideid);
            provideStr = companyinfo.provide;
            areaStr = companyinfo.area;
            areaid = (int) StringUtil.parseDouble(companyinfo.areaid);
            if (!StringUtil.isEmpty(provideStr)) {
                tvProvince.setText(provideStr);
            }
            if (!StringUtil.isEmpty(areaStr)) {
                tvArea.setText(areaStr);
            }
            if (!StringUtil.isEmpty(cityStr)) {
                tvCity.setText(cityStr);
            }
        }
    }

    /**
     * An empty parent id requests the top-level provinces. An error or failure clears the list for
     * the current mode, while a success with a null or empty table leaves that list as it was.
     */
    private void getProvinceCitiesForList(String provideid) {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.getProvinceCitiesForList(provideid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                if (getprovinceCityArea == 0) {
                    provinces.clear();
                    provinceAdapt.notifyDataSetChanged();
                } else if (getprovinceCityArea == 1) {
                    citys.clear();
                    cityAdapt.notifyDataSetChanged();
                } else if (getprovinceCityArea == 2) {
                    areas.clear();
                    areAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<Place> persons = result.getPersons("table", Place.class);
                // The response is applied to whichever list getprovinceCityArea names at arrival
                // time, not the one that was current when the request was sent.
                if (persons != null && persons.size() > 0 && getprovinceCityArea == 0) {
                    provinces.clear();
                    provinces.addAll(persons);
                    provinceAdapt.notifyDataSetChanged();
                } else if (persons != null && persons.size() > 0 && getprovinceCityArea == 1) {
                    citys.clear();
                    citys.addAll(persons);
                    cityAdapt.notifyDataSetChanged();
                } else if (persons != null && persons.size() > 0 && getprovinceCityArea == 2) {
                    areas.clear();
                    areas.addAll(persons);
                    areAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (getprovinceCityArea == 0) {
                    provinces.clear();
                    provinceAdapt.notifyDataSetChanged();
                } else if (getprovinceCityArea == 1) {
                    citys.clear();
                    cityAdapt.notifyDataSetChanged();
                } else if (getprovinceCityArea == 2) {
                    areas.clear();
                    areAdapt.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                showPlaceDialog(0);
                break;
            case R.id.tv_city:

                showPlaceDialog(1);
                break;
            case R.id.tv_area:

                showPlaceDialog(2);
                break;
            case R.id.iv_enterprice_business_lince:
            case R.id.iv_enterprice_store:
                // Both image views share this branch; the target slot is recorded before the
                // picker opens because the result comes back much later, through onActivityResult
                // and addUpload.
                if (v.getId() == R.id.iv_enterprice_store) {
                    ismanagelicence = 0;
                } else if (v.getId() == R.id.iv_enterprice_business_lince) {
                    ismanagelicence = 1;
                }
                selectDialog = MyDialog.ShowDialog(SubmitAuthenticationActivity.this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String item) {
                        // Taking a photo keeps the camera file path for onActivityResult, while
                        // choosing from the album returns a Uri there instead.
                        if (item == "拍照") {
                            String iconName = "img_" + System.currentTimeMillis() + ".jpg";
                            takePhotoPathStr = ImageUtil.takePhoto(SubmitAuthenticationActivity.this, iconName);
                        } else if (item == "相册") {
                            ImageUtil.choosePhoto(SubmitAuthenticationActivity.this);
                        }
                    }
                });
                break;
            case R.id.tv_enterprice_save_next:
                // While a submission is in flight, another tap only shows the loading dialog again
                // and returns without sending a second request.
                if (isLoading) {
                    showLoadDialog();
                    return;
                }
                isLoading = true;
                submitAuthentication();

                break;
            case R.id.tv_login:
                // With CLEAR_TOP plus SINGLE_TOP, an existing LoginActivity in the task is brought
                // forward and reused, and the activities above it are closed.
                Intent intent = new Intent(SubmitAuthenticationActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Validation stops at the first problem in this order: empty name, name that passes the
     * mobile-number check, empty phone, no licence URL, empty contact. Email, address,
     * organisation code and store photo are not checked.
     */
    private void submitAuthentication() {
        String name = etName.getText().toString();
        String companyman = etEnterpriceContactName.getText().toString();
        String email = etEnterpriceContactEmail.getText().toString();
        // Despite its name this local holds the phone field's text; it is sent as telephone, while
        // the employeeqty parameter itself is sent as 0.
        String employeeqty = etEnterpriceTel.getText().toString();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(SubmitAuthenticationActivity.this, "汽修厂名称不能为空");
            isLoading = false;
            return;
        } else if (StringUtil.IsValidMobileNo(name)) {
            ToastUtil.showToast(SubmitAuthenticationActivity.this, "企业名称无效，请重新输入");
            isLoading = false;
            return;
        }

        if (StringUtil.isEmpty(employeeqty)) {
            ToastUtil.showToast(SubmitAuthenticationActivity.this, "手机号不能为空");
            isLoading = false;
            return;
        }

        if (StringUtil.isEmpty(managelicenceStr)) {
            ToastUtil.showToast(SubmitAuthenticationActivity.this, "请上传营业执照");
            isLoading = false;
            return;
        }
        if (StringUtil.isEmpty(companyman)) {
            ToastUtil.showToast(SubmitAuthenticationActivity.this, "联系人不能为空");
            isLoading = false;
            return;
        }


        showLoadDialog("提交企业信息中...");
        // ftype, employeeqty and ispass are sent as fixed literals whatever the form contains.
        Param param = new Param("CompanyAction.RegisterNewCompany");
        param.setParameter("ftype", 1);
        param.setParameter("companyname", name);
        // Region ids and names go out exactly as they are held, so an unpicked region is sent as
        // id 0 with a null or previously loaded name.
        param.setParameter("provideid", provideid);
        param.setParameter("provide", provideStr);
        param.setParameter("city", cityStr);
        param.setParameter("cityid", cityid);
        param.setParameter("area", areaStr);
        param.setParameter("areaid", areaid);
        param.setParameter("address", etEnterpriceAddress.getText().toString());
        param.setParameter("employeeqty", 0);
        param.setParameter("telephone", employeeqty);
        param.setParameter("organizationcode", etOrganizeCode.getText().toString());

        param.setParameter("managelicence", managelicenceStr);
        param.setParameter("doorphotos", doorphotoStr);
        param.setParameter("companyman", companyman);
        param.setParameter("email", email);
        param.setParameter("ispass", 2);
        // Without a stored user the request carries no dcUserId or key.
        if (userBean != null) {
            param.setParameter("dcUserId", userBean.id);
            param.setParameter("key", userBean.userXpartsId);
        }
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.submitAuthentication(param)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                isLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The authentication extra is 2 when the screen was opened with ismine 1 and 1
                // otherwise; the company name is read again from the field at response time.
                Intent intent = new Intent(SubmitAuthenticationActivity.this, RegisterSucessActivity.class);
                if (ismine == 1) {
                    intent.putExtra("authentication", 2);
                } else {
                    intent.putExtra("authentication", 1);
                }
                if (file != null) {
                    file.delete();
                }
                intent.putExtra("COMPANY_KEY", etName.getText().toString());
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                isLoading = false;
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(SubmitAuthenticationActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(SubmitAuthenticationActivity.this, "网络异常，请稍候再试！");
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped for every request code. Code REQUEST_TAKE_PHOTO relies on the path saved by
        // takePhoto, code REQUEST_CHOOSE_PHOTO reads the gallery Uri, and code 3 is the clip screen's result.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ImageUtil.REQUEST_TAKE_PHOTO:
                // If takePhoto returned no path, the camera result is ignored and no clipper
                // starts.
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    Intent intent = new Intent(this, ClipPictureActivity.class);
                    intent.putExtra("path", takePhotoPathStr);
                    intent.putExtra("clipRatio", 1.0);
                    startActivityForResult(intent, 3);
                }
                break;
            // 相册选择图片信息返回
            case ImageUtil.REQUEST_CHOOSE_PHOTO:

                if (data != null) {
                    Uri mUri = data.getData();
                    // An empty Uri or an unresolvable path ends the callback here without
                    // clipping.
                    if (StringUtil.isEmpty(mUri)) return;
                    String picMath = ImageUtil.uriConverToPath(this, mUri);//转化为图片路径
                    if (StringUtil.isEmpty(picMath)) return;
                    Intent intent = new Intent(this, ClipPictureActivity.class);
                    intent.putExtra("path", picMath);
                    intent.putExtra("clipRatio", 1.0);
                    startActivityForResult(intent, 3);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        cliPath = data.getStringExtra("path");
                        if (StringUtil.isEmpty(cliPath)) return;
                        // Once a clipped path exists, the file at the last camera path is deleted;
                        // the clipped file at cliPath is the one that gets uploaded.
                        if (!StringUtil.isEmpty(takePhotoPathStr)) {
                            FileHelper.deleteFile(takePhotoPathStr);
                        }

                        addUpload();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the clipped image through execLoginRequest. On success it previews the local file
     * and stores the URL taken from the "table" key of the response message. On error or failure
     * it deletes the file, shows a toast and leaves the image slot unchanged.
     */
    private void addUpload() {
        file = new File(cliPath);
        if (file == null) return;
        okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, new Parametere("fileName", file.getAbsolutePath())), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (file != null) {
                    file.delete();
                }
                ToastUtil.showToast(SubmitAuthenticationActivity.this, "上传失败,请重试");
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // ismanagelicence 1 updates the licence view and managelicenceStr, and any other
                // value updates the store view and doorphotoStr.
                if (ismanagelicence == 1) {
                    //营业执照
                    ivEnterpriceBusinessLince.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    managelicenceStr = JsonUtil.getJsonValueByKey(result.Message, "table");
                } else {
                    ivEnterpriceStore.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    doorphotoStr = JsonUtil.getJsonValueByKey(result.Message, "table");
                }
                // The photo-source dialog is dismissed only after a successful upload, and only
                // while the activity is not finishing.
                if (selectDialog != null && !SubmitAuthenticationActivity.this.isFinishing()) {
                    selectDialog.dismiss();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (file != null) {
                    file.delete();
                }
                ToastUtil.showToast(SubmitAuthenticationActivity.this, "上传失败,请重试");
            }
        });
    }

    /**
     * A dialog is built on each call, shown at once with the list's current contents, and
     * refreshed when the request returns. The city list is requested by provideid and the area
     * list by cityid, so after picking a province with id 5 the city request sends "5", and with
     * nothing picked it sends "0".
     */
    public void showPlaceDialog(final int placeType) {
        getprovinceCityArea = placeType;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_area_list, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.lv_area);
        final Dialog dialog = new Dialog(this, R.style.alertView);
        dialog.setContentView(dialogView);
        if (placeType == 0) {
            listView.setAdapter(provinceAdapt);
            getProvinceCitiesForList("");
        } else if (placeType == 1) {
            listView.setAdapter(cityAdapt);
            getProvinceCitiesForList(provideid + "");
        } else if (placeType == 2) {
            getProvinceCitiesForList(cityid + "");
            listView.setAdapter(areAdapt);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (placeType == 0) {
                    // The position indexes the shared list, whose items are Place objects added by
                    // the success callback; picking a province does not reset the city or area ids
                    // already held.
                    Place place = (Place) provinces.get(position);
                    provideid = place.dicid;
                    provideStr = place.dicname;
                    tvProvince.setText(place.dicname);
                } else if (placeType == 1) {
                    Place place = (Place) citys.get(position);
                    cityid = place.dicid;
                    cityStr = place.dicname;
                    tvCity.setText(place.dicname);
                } else if (placeType == 2) {
                    Place place = (Place) areas.get(position);
                    areaid = place.dicid;
                    areaStr = place.dicname;
                    tvArea.setText(place.dicname);
                }
                dialog.dismiss();
            }
        });
        dialogView.findViewById(com.kernal.smartvision.R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the screen width minus 16dp. For example, if dip2px turns 16dp into
        // 48px on a density-3 screen, a 1080px-wide screen gives a 1032px-wide dialog, anchored at
        // the bottom.
        lp.width = CommonUtil.getScreenWidth(SubmitAuthenticationActivity.this) - CommonUtil.dip2px(SubmitAuthenticationActivity.this, 16.0F);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
