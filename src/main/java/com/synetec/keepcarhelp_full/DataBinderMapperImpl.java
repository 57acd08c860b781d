/*
 * Maps each layout in the app to its binding class so that a ViewDataBinding can be built for an
 * inflated root view. getDataBinder turns the incoming layoutId into a private number from 1 to 54
 * through INTERNAL_LAYOUT_ID_LOOKUP, reads the root view's tag, and passes both to one of two
 * switch methods chosen by blocks of 50. The matching case checks that the tag reads
 * "layout/<name>_0" and then constructs the binding. getLayoutId works the other way, from such a
 * tag string back to the R.layout value, using the lazily built InnerLayoutIdLookup table, and
 * convertBrIdToString names the two variable ids held in InnerBrLookup. The constants, both lookup
 * tables and the switch cases must be changed together, because a layout missing from any of them
 * silently yields null or 0.
 */
package com.synetec.keepcarhelp_full;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.databinding.ActivityAddCarBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityAddJoinProjectQuoteEditBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityAddShopProduceBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityAgingAnalyzeBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityAllocatingTaskBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityAssetsBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityBorrowBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityClaimStatisticsInfoBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityClientRecordBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityExpenseApplyAddBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityExpenseApplyBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityExpenseApplyInfoBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityExpenseApplySearchBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityInWhidSaveBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityInsuranceInformationBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityLoginBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityMainUpdateFullBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityPartsDetailsBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityPayBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityProdSearchBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityRepairOrderUpdateBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityResetPassBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityReturnMaterialOutWhidInfoBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityServiceprojectUpdateProjectBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivitySettleInfoUpdateAgainBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivitySettleUpdateBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityShopProduceMoreBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityStaffDeductInfoBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityStockChildSearchBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityStockManageBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityTodayBusinessUpdateBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityUAddSupplyBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityUAddYuangongBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityUPrintdeviceBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityUSupplyDetailBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityUYuangongXiangqingBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ActivityUpdateClientInfoBindingImpl;
import com.synetec.keepcarhelp_full.databinding.DialogIsnotificationBindingImpl;
import com.synetec.keepcarhelp_full.databinding.DialogSysUpBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentBasisUpdateTwoBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentCapitalBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentClientUpdateBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentDealBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentExpenseBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentFirstUpdateBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentInventoryBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentNewCarSubscribeBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentPreviewingBindingImpl;
import com.synetec.keepcarhelp_full.databinding.FragmentReceivableBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ItemClaimBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ItemExpenseApplyaddInfoBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ItemStatisticsInfoBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ItemUpdateClientInformationFootviewBindingImpl;
import com.synetec.keepcarhelp_full.databinding.ItemUpdateClientInformationHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Apart from the static tables, every method here is stateless. The tables are filled once during
 * class initialization and are only read afterwards, so all lookups give the same answer for the
 * lifetime of the process.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private layout numbers run from 1 to 54 with no gaps and in the same order as the switch
   * cases. 0 is never used because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not listed". The number also picks the switch method: (n - 1) / 50
   * sends 1..50 to the first and 51..54 to the second.
   */
  private static final int LAYOUT_ACTIVITYADDCAR = 1;
  private static final int LAYOUT_ACTIVITYADDJOINPROJECTQUOTEEDIT = 2;
  private static final int LAYOUT_ACTIVITYADDSHOPPRODUCE = 3;
  private static final int LAYOUT_ACTIVITYAGINGANALYZE = 4;
  private static final int LAYOUT_ACTIVITYALLOCATINGTASK = 5;
  private static final int LAYOUT_ACTIVITYASSETS = 6;
  private static final int LAYOUT_ACTIVITYBORROW = 7;
  private static final int LAYOUT_ACTIVITYCLAIMSTATISTICSINFO = 8;
  private static final int LAYOUT_ACTIVITYCLIENTRECORD = 9;
  private static final int LAYOUT_ACTIVITYEXPENSEAPPLY = 10;
  private static final int LAYOUT_ACTIVITYEXPENSEAPPLYADD = 11;
  private static final int LAYOUT_ACTIVITYEXPENSEAPPLYINFO = 12;
  private static final int LAYOUT_ACTIVITYEXPENSEAPPLYSEARCH = 13;
  private static final int LAYOUT_ACTIVITYINWHIDSAVE = 14;
  private static final int LAYOUT_ACTIVITYINSURANCEINFORMATION = 15;
  private static final int LAYOUT_ACTIVITYLOGIN = 16;
  private static final int LAYOUT_ACTIVITYMAINUPDATEFULL = 17;
  private static final int LAYOUT_ACTIVITYPARTSDETAILS = 18;
  private static final int LAYOUT_ACTIVITYPAY = 19;
  private static final int LAYOUT_ACTIVITYPRODSEARCH = 20;
  private static final int LAYOUT_ACTIVITYREPAIRORDERUPDATE = 21;
  private static final int LAYOUT_ACTIVITYRESETPASS = 22;
  private static final int LAYOUT_ACTIVITYRETURNMATERIALOUTWHIDINFO = 23;
  private static final int LAYOUT_ACTIVITYSERVICEPROJECTUPDATEPROJECT = 24;
  private static final int LAYOUT_ACTIVITYSETTLEINFOUPDATEAGAIN = 25;
  private static final int LAYOUT_ACTIVITYSETTLEUPDATE = 26;
  private static final int LAYOUT_ACTIVITYSHOPPRODUCEMORE = 27;
  private static final int LAYOUT_ACTIVITYSTAFFDEDUCTINFO = 28;
  private static final int LAYOUT_ACTIVITYSTOCKCHILDSEARCH = 29;
  private static final int LAYOUT_ACTIVITYSTOCKMANAGE = 30;
  private static final int LAYOUT_ACTIVITYTODAYBUSINESSUPDATE = 31;
  private static final int LAYOUT_ACTIVITYUADDSUPPLY = 32;
  private static final int LAYOUT_ACTIVITYUADDYUANGONG = 33;
  private static final int LAYOUT_ACTIVITYUPRINTDEVICE = 34;
  private static final int LAYOUT_ACTIVITYUSUPPLYDETAIL = 35;
  private static final int LAYOUT_ACTIVITYUYUANGONGXIANGQING = 36;
  private static final int LAYOUT_ACTIVITYUPDATECLIENTINFO = 37;
  /**
   * The dialog layouts take 38 and 39. They are registered, grouped and tag-checked exactly like
   * the activity layouts around them.
   */
  private static final int LAYOUT_DIALOGISNOTIFICATION = 38;
  private static final int LAYOUT_DIALOGSYSUP = 39;
  private static final int LAYOUT_FRAGMENTBASISUPDATETWO = 40;
  private static final int LAYOUT_FRAGMENTCAPITAL = 41;
  private static final int LAYOUT_FRAGMENTCLIENTUPDATE = 42;
  private static final int LAYOUT_FRAGMENTDEAL = 43;
  private static final int LAYOUT_FRAGMENTEXPENSE = 44;
  private static final int LAYOUT_FRAGMENTFIRSTUPDATE = 45;
  private static final int LAYOUT_FRAGMENTINVENTORY = 46;
  private static final int LAYOUT_FRAGMENTNEWCARSUBSCRIBE = 47;
  private static final int LAYOUT_FRAGMENTPREVIEWING = 48;
  private static final int LAYOUT_FRAGMENTRECEIVABLE = 49;
  /**
   * LAYOUT_ITEMCLAIM is 50, the last number of the first group, since (50 - 1) / 50 = 0 keeps it
   * in internalGetViewDataBinding0. The next constant, 51, is the first one routed to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMCLAIM = 50;
  private static final int LAYOUT_ITEMEXPENSEAPPLYADDINFO = 51;
  private static final int LAYOUT_ITEMSTATISTICSINFO = 52;
  private static final int LAYOUT_ITEMUPDATECLIENTINFORMATIONFOOTVIEW = 53;
  /**
   * 54 is the highest number. A new layout would take 55, and (55 - 1) / 50 = 1 would still route
   * it to internalGetViewDataBinding1, so its case belongs in that method.
   */
  private static final int LAYOUT_ITEMUPDATECLIENTINFORMATIONHEADER = 54;
  /**
   * Keys are the R.layout values that callers pass as layoutId, and values are the private numbers
   * above. The argument 54 is an initial capacity equal to the number of puts in the static block
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);
  static {
    // Each put pairs one R.layout value with its private number. If two layouts shared an R.layout
    // value, the later put would overwrite the earlier one, so the table depends on those values
    // being distinct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_car, LAYOUT_ACTIVITYADDCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_join_project_quote_edit, LAYOUT_ACTIVITYADDJOINPROJECTQUOTEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_shop_produce, LAYOUT_ACTIVITYADDSHOPPRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aging_analyze, LAYOUT_ACTIVITYAGINGANALYZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_allocating_task, LAYOUT_ACTIVITYALLOCATINGTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assets, LAYOUT_ACTIVITYASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_borrow, LAYOUT_ACTIVITYBORROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_claim_statistics_info, LAYOUT_ACTIVITYCLAIMSTATISTICSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_record, LAYOUT_ACTIVITYCLIENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expense_apply, LAYOUT_ACTIVITYEXPENSEAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expense_apply_add, LAYOUT_ACTIVITYEXPENSEAPPLYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expense_apply_info, LAYOUT_ACTIVITYEXPENSEAPPLYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expense_apply_search, LAYOUT_ACTIVITYEXPENSEAPPLYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_in_whid_save, LAYOUT_ACTIVITYINWHIDSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_insurance_information, LAYOUT_ACTIVITYINSURANCEINFORMATION);
    // Login is registered as number 16, which falls in the first group, so it is handled by
    // internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_update_full, LAYOUT_ACTIVITYMAINUPDATEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parts_details, LAYOUT_ACTIVITYPARTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prod_search, LAYOUT_ACTIVITYPRODSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repair_order_update, LAYOUT_ACTIVITYREPAIRORDERUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pass, LAYOUT_ACTIVITYRESETPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_return_material_out_whid_info, LAYOUT_ACTIVITYRETURNMATERIALOUTWHIDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_serviceproject_update_project, LAYOUT_ACTIVITYSERVICEPROJECTUPDATEPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settle_info_update_again, LAYOUT_ACTIVITYSETTLEINFOUPDATEAGAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settle_update, LAYOUT_ACTIVITYSETTLEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_produce_more, LAYOUT_ACTIVITYSHOPPRODUCEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staff_deduct_info, LAYOUT_ACTIVITYSTAFFDEDUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_child_search, LAYOUT_ACTIVITYSTOCKCHILDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_manage, LAYOUT_ACTIVITYSTOCKMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_today_business_update, LAYOUT_ACTIVITYTODAYBUSINESSUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_u_add_supply, LAYOUT_ACTIVITYUADDSUPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_u_add_yuangong, LAYOUT_ACTIVITYUADDYUANGONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_u_printdevice, LAYOUT_ACTIVITYUPRINTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_u_supply_detail, LAYOUT_ACTIVITYUSUPPLYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_u_yuangong_xiangqing, LAYOUT_ACTIVITYUYUANGONGXIANGQING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_client_info, LAYOUT_ACTIVITYUPDATECLIENTINFO);
    // The dialog entries sit between the activity and fragment entries; the order of puts does not
    // matter to SparseIntArray, but it mirrors the numbering.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_isnotification, LAYOUT_DIALOGISNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sys_up, LAYOUT_DIALOGSYSUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basis_update_two, LAYOUT_FRAGMENTBASISUPDATETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_capital, LAYOUT_FRAGMENTCAPITAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_update, LAYOUT_FRAGMENTCLIENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deal, LAYOUT_FRAGMENTDEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense, LAYOUT_FRAGMENTEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_update, LAYOUT_FRAGMENTFIRSTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inventory, LAYOUT_FRAGMENTINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_car_subscribe, LAYOUT_FRAGMENTNEWCARSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_previewing, LAYOUT_FRAGMENTPREVIEWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_receivable, LAYOUT_FRAGMENTRECEIVABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_claim, LAYOUT_ITEMCLAIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_expense_applyadd_info, LAYOUT_ITEMEXPENSEAPPLYADDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_statistics_info, LAYOUT_ITEMSTATISTICSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_update_client_information_footview, LAYOUT_ITEMUPDATECLIENTINFORMATIONFOOTVIEW);
    // Last entry. A layout missing from this block is never built by getDataBinder even if it has
    // a switch case, because the lookup returns 0 and the method returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_update_client_information_header, LAYOUT_ITEMUPDATECLIENTINFORMATIONHEADER);
  }
  /**
   * Handles private numbers 1 through 50. Each case builds its binding only when the root view's
   * tag equals that layout's string with the _0 suffix. Any other tag for a known layout means the
   * view and the layoutId disagree, and it raises IllegalArgumentException naming the expected
   * layout and the tag received. The component argument is passed unchanged into each binding
   * constructor.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
        View view, int internalId, Object tag) {
    // Each test below calls equals on the string literal, so even a null tag would give false and
    // reach the throw rather than a NullPointerException; getDataBinder already rejects a null tag
    // before this point.
    switch(internalId) {
      // Example: getDataBinder called with R.layout.activity_add_car finds 1 in
      // INTERNAL_LAYOUT_ID_LOOKUP, and (1 - 1) / 50 = 0 selects this method. A root tag of
      // "layout/activity_add_car_0" then yields an ActivityAddCarBindingImpl.
      case  LAYOUT_ACTIVITYADDCAR: {
        if ("layout/activity_add_car_0".equals(tag)) {
          return new ActivityAddCarBindingImpl(component, view);
        }
        // Reached when the tag is non-null but holds some other value, such as another layout's
        // tag string. The concatenation puts the received tag's string form into the message.
        throw new IllegalArgumentException("The tag for activity_add_car is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDJOINPROJECTQUOTEEDIT: {
        if ("layout/activity_add_join_project_quote_edit_0".equals(tag)) {
          return new ActivityAddJoinProjectQuoteEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_join_project_quote_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDSHOPPRODUCE: {
        if ("layout/activity_add_shop_produce_0".equals(tag)) {
          return new ActivityAddShopProduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_shop_produce is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAGINGANALYZE: {
        if ("layout/activity_aging_analyze_0".equals(tag)) {
          return new ActivityAgingAnalyzeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_aging_analyze is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALLOCATINGTASK: {
        if ("layout/activity_allocating_task_0".equals(tag)) {
          return new ActivityAllocatingTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_allocating_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSETS: {
        if ("layout/activity_assets_0".equals(tag)) {
          return new ActivityAssetsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_assets is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBORROW: {
        if ("layout/activity_borrow_0".equals(tag)) {
          return new ActivityBorrowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_borrow is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLAIMSTATISTICSINFO: {
        if ("layout/activity_claim_statistics_info_0".equals(tag)) {
          return new ActivityClaimStatisticsInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_claim_statistics_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLIENTRECORD: {
        if ("layout/activity_client_record_0".equals(tag)) {
          return new ActivityClientRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_client_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXPENSEAPPLY: {
        if ("layout/activity_expense_apply_0".equals(tag)) {
          return new ActivityExpenseApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_expense_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXPENSEAPPLYADD: {
        if ("layout/activity_expense_apply_add_0".equals(tag)) {
          return new ActivityExpenseApplyAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_expense_apply_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXPENSEAPPLYINFO: {
        if ("layout/activity_expense_apply_info_0".equals(tag)) {
          return new ActivityExpenseApplyInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_expense_apply_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXPENSEAPPLYSEARCH: {
        if ("layout/activity_expense_apply_search_0".equals(tag)) {
          return new ActivityExpenseApplySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_expense_apply_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINWHIDSAVE: {
        if ("layout/activity_in_whid_save_0".equals(tag)) {
          return new ActivityInWhidSaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_in_whid_save is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINSURANCEINFORMATION: {
        if ("layout/activity_insurance_information_0".equals(tag)) {
          return new ActivityInsuranceInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_insurance_information is invalid. Received: " + tag);
      }
      // Login follows the same pattern: number 16, group 0, and the required tag
      // "layout/activity_login_0".
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINUPDATEFULL: {
        if ("layout/activity_main_update_full_0".equals(tag)) {
          return new ActivityMainUpdateFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_update_full is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPARTSDETAILS: {
        if ("layout/activity_parts_details_0".equals(tag)) {
          return new ActivityPartsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parts_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAY: {
        if ("layout/activity_pay_0".equals(tag)) {
          return new ActivityPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODSEARCH: {
        if ("layout/activity_prod_search_0".equals(tag)) {
          return new ActivityProdSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prod_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPAIRORDERUPDATE: {
        if ("layout/activity_repair_order_update_0".equals(tag)) {
          return new ActivityRepairOrderUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_repair_order_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASS: {
        if ("layout/activity_reset_pass_0".equals(tag)) {
          return new ActivityResetPassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_pass is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRETURNMATERIALOUTWHIDINFO: {
        if ("layout/activity_return_material_out_whid_info_0".equals(tag)) {
          return new ActivityReturnMaterialOutWhidInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_return_material_out_whid_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICEPROJECTUPDATEPROJECT: {
        if ("layout/activity_serviceproject_update_project_0".equals(tag)) {
          return new ActivityServiceprojectUpdateProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_serviceproject_update_project is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTLEINFOUPDATEAGAIN: {
        if ("layout/activity_settle_info_update_again_0".equals(tag)) {
          return new ActivitySettleInfoUpdateAgainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settle_info_update_again is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTLEUPDATE: {
        if ("layout/activity_settle_update_0".equals(tag)) {
          return new ActivitySettleUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settle_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOPPRODUCEMORE: {
        if ("layout/activity_shop_produce_more_0".equals(tag)) {
          return new ActivityShopProduceMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop_produce_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFDEDUCTINFO: {
        if ("layout/activity_staff_deduct_info_0".equals(tag)) {
          return new ActivityStaffDeductInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staff_deduct_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOCKCHILDSEARCH: {
        if ("layout/activity_stock_child_search_0".equals(tag)) {
          return new ActivityStockChildSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stock_child_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOCKMANAGE: {
        if ("layout/activity_stock_manage_0".equals(tag)) {
          return new ActivityStockManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stock_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTODAYBUSINESSUPDATE: {
        if ("layout/activity_today_business_update_0".equals(tag)) {
          return new ActivityTodayBusinessUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_today_business_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUADDSUPPLY: {
        if ("layout/activity_u_add_supply_0".equals(tag)) {
          return new ActivityUAddSupplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_u_add_supply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUADDYUANGONG: {
        if ("layout/activity_u_add_yuangong_0".equals(tag)) {
          return new ActivityUAddYuangongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_u_add_yuangong is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPRINTDEVICE: {
        if ("layout/activity_u_printdevice_0".equals(tag)) {
          return new ActivityUPrintdeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_u_printdevice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSUPPLYDETAIL: {
        if ("layout/activity_u_supply_detail_0".equals(tag)) {
          return new ActivityUSupplyDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_u_supply_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUYUANGONGXIANGQING: {
        if ("layout/activity_u_yuangong_xiangqing_0".equals(tag)) {
          return new ActivityUYuangongXiangqingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_u_yuangong_xiangqing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATECLIENTINFO: {
        if ("layout/activity_update_client_info_0".equals(tag)) {
          return new ActivityUpdateClientInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_client_info is invalid. Received: " + tag);
      }
      // The dialog layouts use the same tag form as the activities, with the dialog_ prefix kept
      // in the tag string.
      case  LAYOUT_DIALOGISNOTIFICATION: {
        if ("layout/dialog_isnotification_0".equals(tag)) {
          return new DialogIsnotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_isnotification is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSYSUP: {
        if ("layout/dialog_sys_up_0".equals(tag)) {
          return new DialogSysUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sys_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASISUPDATETWO: {
        if ("layout/fragment_basis_update_two_0".equals(tag)) {
          return new FragmentBasisUpdateTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_basis_update_two is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAPITAL: {
        if ("layout/fragment_capital_0".equals(tag)) {
          return new FragmentCapitalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_capital is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLIENTUPDATE: {
        if ("layout/fragment_client_update_0".equals(tag)) {
          return new FragmentClientUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_client_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEAL: {
        if ("layout/fragment_deal_0".equals(tag)) {
          return new FragmentDealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXPENSE: {
        if ("layout/fragment_expense_0".equals(tag)) {
          return new FragmentExpenseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_expense is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFIRSTUPDATE: {
        if ("layout/fragment_first_update_0".equals(tag)) {
          return new FragmentFirstUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVENTORY: {
        if ("layout/fragment_inventory_0".equals(tag)) {
          return new FragmentInventoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inventory is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWCARSUBSCRIBE: {
        if ("layout/fragment_new_car_subscribe_0".equals(tag)) {
          return new FragmentNewCarSubscribeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_car_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREVIEWING: {
        if ("layout/fragment_previewing_0".equals(tag)) {
          return new FragmentPreviewingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_previewing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECEIVABLE: {
        if ("layout/fragment_receivable_0".equals(tag)) {
          return new FragmentReceivableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_receivable is invalid. Received: " + tag);
      }
      // Last case of this method. Numbers from 51 up are sent to internalGetViewDataBinding1, so a
      // case placed here for such a number would never be reached through getDataBinder.
      case  LAYOUT_ITEMCLAIM: {
        if ("layout/item_claim_0".equals(tag)) {
          return new ItemClaimBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_claim is invalid. Received: " + tag);
      }
    }
    // Reached only for a number that has no case in this method. getDataBinder passes that null
    // straight on to its own caller.
    return null;
  }

  /**
   * Handles private numbers 51 through 54, the remainder after the first block of 50. It uses the
   * same tag check and the same exception as internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
        View view, int internalId, Object tag) {
    switch(internalId) {
      // Example: R.layout.item_expense_applyadd_info maps to 51, and (51 - 1) / 50 = 1 selects
      // this method. It is therefore the first case reached here.
      case  LAYOUT_ITEMEXPENSEAPPLYADDINFO: {
        if ("layout/item_expense_applyadd_info_0".equals(tag)) {
          return new ItemExpenseApplyaddInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_expense_applyadd_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTATISTICSINFO: {
        if ("layout/item_statistics_info_0".equals(tag)) {
          return new ItemStatisticsInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_statistics_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUPDATECLIENTINFORMATIONFOOTVIEW: {
        if ("layout/item_update_client_information_footview_0".equals(tag)) {
          return new ItemUpdateClientInformationFootviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_update_client_information_footview is invalid. Received: " + tag);
      }
      // Number 54 is the highest private number. Its root view's tag must be
      // "layout/item_update_client_information_header_0".
      case  LAYOUT_ITEMUPDATECLIENTINFORMATIONHEADER: {
        if ("layout/item_update_client_information_header_0".equals(tag)) {
          return new ItemUpdateClientInformationHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_update_client_information_header is invalid. Received: " + tag);
      }
    }
    // Returns null for any number without a case here, such as a number from 1 to 50 if one were
    // ever passed in directly.
    return null;
  }

  /**
   * Entry point for a single root view. It translates layoutId to the private number and returns
   * null if that number is 0, meaning the layout is not listed. It then requires a non-null tag on
   * the view and picks the switch method by block of 50. A mismatched tag throws
   * IllegalArgumentException, and a missing tag throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layoutId values come back as 0, which is SparseIntArray's default for a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are listed layouts. Any other layoutId skips straight to the final
    // return null without reading the view's tag.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be listed, so views of unlisted layouts
      // may have no tag without error.
      final Object tag = view.getTag();
      // A listed layout whose root view has no tag cannot be matched against its expected
      // "layout/..._0" string, so this case fails hard instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50, one lookup method per group
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked numbers: 50 gives (50 - 1) / 50 = 0, 51 gives 50 / 50 = 1, and 54 gives 53 / 50 =
      // 1. Integer division truncates, and the subtraction of 1 is what keeps 50 in the first
      // group given that numbering starts at 1.
      switch(methodIndex) {
        case  0: {
          // Group 0 covers private numbers 1 to 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case  1: {
          // Group 1 covers private numbers 51 to 54.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Also reached when methodIndex has no case. That cannot happen for numbers 1 to 54, but it
    // would for a number of 101 or more.
    return null;
  }

  /**
   * Overload for a binding that spans several root views. It validates the array and the first
   * view's tag the same way as the single-view overload. Its switch has no cases, however, so
   * every listed layout ends at return null here, and only the single-view overload builds
   * bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation, and the same rule that 0 means unknown, as the single-view
    // overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases in this switch, control goes straight on to return null for every private
      // number.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to the R.layout value stored in InnerLayoutIdLookup. For
   * example, "layout/activity_login_0" returns R.layout.activity_login, while
   * "layout/activity_login_1" or any unlisted string returns 0. The first call here with a
   * non-null tag is what builds that map.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted. No null key is ever stored in the map, so
    // the answer would be 0 either way.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, which is why the result is held as a boxed
    // Integer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only when a value was found, so a miss cannot throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name: 0 gives "_all" and 1 gives "presenter". Any other id
   * returns null, because SparseArray.get returns null for a missing key and the value is returned
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list holding one newly constructed mapper from
   * com.android.databinding.library.baseAdapters. The list is sized for exactly that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because its simple name is the same as this class's.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs on the first access to sKeys. That access happens only in
   * convertBrIdToString, so the table is not built until a name is first requested.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These ids are separate from the private layout numbers, even though both sets of values
      // start low.
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
    }
  }

  /**
   * Second holder class, built on the first getLayoutId call with a non-null tag. Its keys are
   * exactly the tag literals compared in the switch methods. Its values are the R.layout values
   * used as keys in INTERNAL_LAYOUT_ID_LOOKUP, so the two tables must be edited together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * For HashMap, 54 is an initial capacity, not a limit; the map resizes itself once its entry
     * count passes the load-factor threshold.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Every key ends in _0, the same suffix that the switch cases require, so getLayoutId and
      // getDataBinder agree on which tag belongs to which layout.
      sKeys.put("layout/activity_add_car_0", com.synetec.keepcarhelp_full.R.layout.activity_add_car);
      sKeys.put("layout/activity_add_join_project_quote_edit_0", com.synetec.keepcarhelp_full.R.layout.activity_add_join_project_quote_edit);
      sKeys.put("layout/activity_add_shop_produce_0", com.synetec.keepcarhelp_full.R.layout.activity_add_shop_produce);
      sKeys.put("layout/activity_aging_analyze_0", com.synetec.keepcarhelp_full.R.layout.activity_aging_analyze);
      sKeys.put("layout/activity_allocating_task_0", com.synetec.keepcarhelp_full.R.layout.activity_allocating_task);
      sKeys.put("layout/activity_assets_0", com.synetec.keepcarhelp_full.R.layout.activity_assets);
      sKeys.put("layout/activity_borrow_0", com.synetec.keepcarhelp_full.R.layout.activity_borrow);
      sKeys.put("layout/activity_claim_statistics_info_0", com.synetec.keepcarhelp_full.R.layout.activity_claim_statistics_info);
      sKeys.put("layout/activity_client_record_0", com.synetec.keepcarhelp_full.R.layout.activity_client_record);
      sKeys.put("layout/activity_expense_apply_0", com.synetec.keepcarhelp_full.R.layout.activity_expense_apply);
      sKeys.put("layout/activity_expense_apply_add_0", com.synetec.keepcarhelp_full.R.layout.activity_expense_apply_add);
      sKeys.put("layout/activity_expense_apply_info_0", com.synetec.keepcarhelp_full.R.layout.activity_expense_apply_info);
      sKeys.put("layout/activity_expense_apply_search_0", com.synetec.keepcarhelp_full.R.layout.activity_expense_apply_search);
      sKeys.put("layout/activity_in_whid_save_0", com.synetec.keepcarhelp_full.R.layout.activity_in_whid_save);
      sKeys.put("layout/activity_insurance_information_0", com.synetec.keepcarhelp_full.R.layout.activity_insurance_information);
      sKeys.put("layout/activity_login_0", com.synetec.keepcarhelp_full.R.layout.activity_login);
      sKeys.put("layout/activity_main_update_full_0", com.synetec.keepcarhelp_full.R.layout.activity_main_update_full);
      sKeys.put("layout/activity_parts_details_0", com.synetec.keepcarhelp_full.R.layout.activity_parts_details);
      sKeys.put("layout/activity_pay_0", com.synetec.keepcarhelp_full.R.layout.activity_pay);
      sKeys.put("layout/activity_prod_search_0", com.synetec.keepcarhelp_full.R.layout.activity_prod_search);
      sKeys.put("layout/activity_repair_order_update_0", com.synetec.keepcarhelp_full.R.layout.activity_repair_order_update);
      sKeys.put("layout/activity_reset_pass_0", com.synetec.keepcarhelp_full.R.layout.activity_reset_pass);
      sKeys.put("layout/activity_return_material_out_whid_info_0", com.synetec.keepcarhelp_full.R.layout.activity_return_material_out_whid_info);
      sKeys.put("layout/activity_serviceproject_update_project_0", com.synetec.keepcarhelp_full.R.layout.activity_serviceproject_update_project);
      sKeys.put("layout/activity_settle_info_update_again_0", com.synetec.keepcarhelp_full.R.layout.activity_settle_info_update_again);
      sKeys.put("layout/activity_settle_update_0", com.synetec.keepcarhelp_full.R.layout.activity_settle_update);
      sKeys.put("layout/activity_shop_produce_more_0", com.synetec.keepcarhelp_full.R.layout.activity_shop_produce_more);
      sKeys.put("layout/activity_staff_deduct_info_0", com.synetec.keepcarhelp_full.R.layout.activity_staff_deduct_info);
      sKeys.put("layout/activity_stock_child_search_0", com.synetec.keepcarhelp_full.R.layout.activity_stock_child_search);
      sKeys.put("layout/activity_stock_manage_0", com.synetec.keepcarhelp_full.R.layout.activity_stock_manage);
      sKeys.put("layout/activity_today_business_update_0", com.synetec.keepcarhelp_full.R.layout.activity_today_business_update);
      sKeys.put("layout/activity_u_add_supply_0", com.synetec.keepcarhelp_full.R.layout.activity_u_add_supply);
      sKeys.put("layout/activity_u_add_yuangong_0", com.synetec.keepcarhelp_full.R.layout.activity_u_add_yuangong);
      sKeys.put("layout/activity_u_printdevice_0", com.synetec.keepcarhelp_full.R.layout.activity_u_printdevice);
      sKeys.put("layout/activity_u_supply_detail_0", com.synetec.keepcarhelp_full.R.layout.activity_u_supply_detail);
      sKeys.put("layout/activity_u_yuangong_xiangqing_0", com.synetec.keepcarhelp_full.R.layout.activity_u_yuangong_xiangqing);
      sKeys.put("layout/activity_update_client_info_0", com.synetec.keepcarhelp_full.R.layout.activity_update_client_info);
      sKeys.put("layout/dialog_isnotification_0", com.synetec.keepcarhelp_full.R.layout.dialog_isnotification);
      sKeys.put("layout/dialog_sys_up_0", com.synetec.keepcarhelp_full.R.layout.dialog_sys_up);
      sKeys.put("layout/fragment_basis_update_two_0", com.synetec.keepcarhelp_full.R.layout.fragment_basis_update_two);
      sKeys.put("layout/fragment_capital_0", com.synetec.keepcarhelp_full.R.layout.fragment_capital);
      sKeys.put("layout/fragment_client_update_0", com.synetec.keepcarhelp_full.R.layout.fragment_client_update);
      sKeys.put("layout/fragment_deal_0", com.synetec.keepcarhelp_full.R.layout.fragment_deal);
      sKeys.put("layout/fragment_expense_0", com.synetec.keepcarhelp_full.R.layout.fragment_expense);
      sKeys.put("layout/fragment_first_update_0", com.synetec.keepcarhelp_full.R.layout.fragment_first_update);
      sKeys.put("layout/fragment_inventory_0", com.synetec.keepcarhelp_full.R.layout.fragment_inventory);
      sKeys.put("layout/fragment_new_car_subscribe_0", com.synetec.keepcarhelp_full.R.layout.fragment_new_car_subscribe);
      sKeys.put("layout/fragment_previewing_0", com.synetec.keepcarhelp_full.R.layout.fragment_previewing);
      sKeys.put("layout/fragment_receivable_0", com.synetec.keepcarhelp_full.R.layout.fragment_receivable);
      // item_claim is the last layout of the first group of 50 in getDataBinder. This map has no
      // grouping and holds all 54 entries together.
      sKeys.put("layout/item_claim_0", com.synetec.keepcarhelp_full.R.layout.item_claim);
      sKeys.put("layout/item_expense_applyadd_info_0", com.synetec.keepcarhelp_full.R.layout.item_expense_applyadd_info);
      sKeys.put("layout/item_statistics_info_0", com.synetec.keepcarhelp_full.R.layout.item_statistics_info);
      sKeys.put("layout/item_update_client_information_footview_0", com.synetec.keepcarhelp_full.R.layout.item_update_client_information_footview);
      // Last entry. A tag added to the switch methods but not here would still bind through
      // getDataBinder, yet getLayoutId would return 0 for it.
      sKeys.put("layout/item_update_client_information_header_0", com.synetec.keepcarhelp_full.R.layout.item_update_client_information_header);
    }
  }
}
