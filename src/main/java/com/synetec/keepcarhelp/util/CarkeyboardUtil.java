/*
 * Drives a custom on-screen keyboard for entering a vehicle plate into seven slot TextViews (tv_1,
 * tv_2, tv_4 to tv_8) shown above a GridView of keys. A caller gets the shared instance and calls
 * setTextPosition with a layout that contains those ids. From then on, tapping a slot calls
 * setCursor to highlight it and slide the grid in. Tapping a grid cell in onItemClick writes into
 * the slot held in flag and moves the cursor on. After each change to slot text, the seven slot
 * texts joined in order go to the CarKeyboardResult callback through sucess; setCarPlatenumber and
 * setCarPlatenumberNull fill the slots from an existing string instead.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.keepcarhelp.interface_result.CarKeyboardResult;
import com.synetec.keepcarhelp.workbench_modle.adapter.CarkeyboardAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * Listens both to slot clicks and to grid item clicks. All state lives in instance fields of the
 * one shared object, so a later setTextPosition call rebinds every view field to the new layout.
 */
public class CarkeyboardUtil implements View.OnClickListener,AdapterView.OnItemClickListener {
	/**
	 * Context from the last setTextPosition call. It is cast to Activity there, so it must be an
	 * Activity, and setCursor uses it for the input method service and the animations.
	 */
	Context context;
	/**
	 * Slot views, one per plate position. There is no tv_3, and flag uses the same numbers, so
	 * slot numbers run 1, 2, 4, 5, 6, 7, 8.
	 */
	TextView tv_1;
	TextView tv_2;
	TextView tv_4;
	TextView tv_5;
	TextView tv_6;
	TextView tv_7;
	TextView tv_8;
	/**
	 * Key grid, public so callers can reach it directly. The close key hides it with GONE and
	 * setCursor makes it VISIBLE again.
	 */
	public GridView my_gridView;
	/**
	 * Receives sucess with the joined slot text after each edit and failue on each slot tap.
	 */
	CarKeyboardResult carkeyboardResult;
	AnimationSet animationSet;
	/**
	 * Number of the selected slot (1, 2 or 4 to 8), written by onClick and setCursor and read by
	 * onItemClick to decide which slot and which key list a grid tap targets. It starts at 0, and
	 * with 0 onItemClick matches no case, so grid taps do nothing until a slot is chosen.
	 */
	public int flag;
	/**
	 * Province labels for slot 1: 32 entries shown in an 8-column grid, indexed directly by grid
	 * position in onItemClick.
	 */
	ArrayList<String> ls_carKeyboar_char = new ArrayList<String>();
	/**
	 * Labels for slots 2 and 4 to 8: 50 entries laid out as five rows of ten, so index = row * 10
	 * + column; for example index 21 is row 2, column 1, which holds "I".
	 */
	ArrayList<String> ls_carKeyboar_letter = new ArrayList<String>();
	/**
	 * Same 50-entry layout as the letter list except for the order of the first seven labels. It
	 * is only handed to the adapter; onItemClick never reads it.
	 */
	ArrayList<String> ls_carKeyboar_num = new ArrayList<String>();
	/**
	 * Built once in setDatas from the three lists and attached to the grid again on every
	 * setCursor call.
	 */
	CarkeyboardAdapter carkeyboardAdapter;
	/**
	 * Decor view of the Activity window, used only for its window token when hiding the soft
	 * keyboard. peekDecorView can return null before the decor exists, which setCursor checks for.
	 */
	View v;
	/**
	 * Shared instance returned by getInstance. Being static, it keeps references to the last bound
	 * views and context until another layout is bound.
	 */
	public static CarkeyboardUtil carkeyboardUtil;

	/**
	 * Creates the instance lazily on the first call and returns the same one afterwards. The
	 * object cannot be used until setTextPosition has bound the views.
	 */
	public static CarkeyboardUtil getInstance() {
		if (carkeyboardUtil == null) {
			carkeyboardUtil = new CarkeyboardUtil();
		}
		return carkeyboardUtil;
	}
	/**
	 * 需要获取TextView控件的地方去获取车牌，直接调用该方法传入对应layout布局
	 */
	public void setTextPosition(Context context, View view, CarKeyboardResult carkeyboardResult) {
		// The callback is stored before the listeners are wired, because both click handlers call
		// it.
		this.context = context;
		this.carkeyboardResult = carkeyboardResult;
		// Each id must exist in the given view, since every result is dereferenced below without a
		// null check.
		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		tv_4 = (TextView) view.findViewById(R.id.tv_4);
		tv_5 = (TextView) view.findViewById(R.id.tv_5);
		tv_6 = (TextView) view.findViewById(R.id.tv_6);
		tv_7 = (TextView) view.findViewById(R.id.tv_7);
		tv_8 = (TextView) view.findViewById(R.id.tv_8);
		my_gridView = (GridView) view.findViewById(R.id.my_gridView);
		// This object is the click listener for every slot, so onClick tells the slots apart by
		// view id.
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_4.setOnClickListener(this);
		tv_5.setOnClickListener(this);
		tv_6.setOnClickListener(this);
		tv_7.setOnClickListener(this);
		tv_8.setOnClickListener(this);
		// Grid taps go to onItemClick, which relies on flag to know which slot is being edited.
		my_gridView.setOnItemClickListener(this);
		// Cast to Activity: a context that is not an Activity throws ClassCastException here.
		v = ((Activity)context).getWindow().peekDecorView();
		// Fills the key lists and creates the adapter. The lists are filled only while empty, so
		// binding again does not duplicate keys.
		setDatas();
	}

	/**
	 * Selects the tapped slot: stores its number in flag, lets setCursor highlight it and show the
	 * grid, then calls failue on the callback.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_1:
			flag = 1;
			setCursor(flag);

			// failue runs on every slot tap, after the cursor has moved. The slot text itself is
			// left unchanged.
			carkeyboardResult.failue();
			break;
		case R.id.tv_2:
			flag = 2;
			setCursor(flag);

			carkeyboardResult.failue();
			break;
		case R.id.tv_4:
			flag = 4;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_5:
			flag = 5;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_6:
			flag = 6;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_7:
			flag = 7;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_8:
			flag = 8;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		}
	}

	/**
	 * Applies a grid tap to the slot in flag. Slot 1 reads ls_carKeyboar_char and every other slot
	 * reads ls_carKeyboar_letter at the tapped position. Each slot has a close position that hides
	 * the grid. Slots 2 and 4 to 8 also have position 9, which clears the slot and steps back.
	 * Listed positions are ignored, and any other position writes the label, reports the joined
	 * plate through sucess and advances the cursor.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (flag) {
		case 1:
			// Position 7 is the empty entry in the province list. Tapping it slides the grid out
			// and hides it; flag keeps its value.
			if (position == 7) {
				my_gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
				my_gridView.setVisibility(View.GONE);
			} else {
				// For example, position 0 writes "京" into tv_1. Positions must stay below 32, the
				// size of the province list.
				tv_1.setText(ls_carKeyboar_char.get(position));
				// The callback always gets all seven slots joined in order. Empty slots add
				// nothing, so a partial plate is reported as it stands.
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
						+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
				// Moves the cursor to slot 2, which also switches the grid to 10 columns.
				setCursor(flag + 1);

			}
			break;
		case 2:
			// For slots 2 and 4 to 8, the close position is 8 and the delete position is 9; both
			// hold empty labels in the letter list.
			if (position == 8) {
				my_gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
				my_gridView.setVisibility(View.GONE);
			} else {
				if (position == 9) {
					tv_2.setText("");
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					// After slot 2 is cleared, the cursor goes back to slot 1 and the 8-column
					// province grid reopens.
					setCursor(flag - 1);
				} else if (position == 7 || position == 17 || position == 18 || position == 19 || position == 27 || position == 28 || position == 29
						|| position == 37 || position == 38 || position == 39 || position == 45 || position == 46 || position == 47 || position == 48
						|| position == 49) {

				} else {
					// Slot 2 skips the listed positions, which are the digit cells 1 to 9 and 0
					// plus the empty cells 7, 45, 46, 48 and 49. It therefore accepts the special
					// labels at 0 to 6 and the letters A to Z, and a two-character label such as
					// "WJ" goes into this one slot.
					tv_2.setText(ls_carKeyboar_letter.get(position));
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					// flag + 2 skips the absent slot 3 and lands on slot 4.
					setCursor(flag + 2);
				}
			}
			break;
		case 4:
			if (position == 8) {
				my_gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
				my_gridView.setVisibility(View.GONE);
			} else {
				// Position 9 clears this slot and steps back to slot 2, because flag - 2 skips
				// slot 3.
				if (position == 9) {
					tv_4.setText("");
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					setCursor(flag - 2);
				} else if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6
						|| position == 7 || position == 21 || position == 30 || position == 45 || position == 46 || position == 48 || position == 49) {

				} else {
					// Slots 4 to 8 skip the listed positions: the special labels and blank at 0 to
					// 7, "I" at 21, "O" at 30 and the blanks at 45, 46, 48 and 49. They take every
					// other letter and every digit; for example, position 47 writes "0".
					tv_4.setText(ls_carKeyboar_letter.get(position));
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					// Advances to slot 5. Slots 5 to 7 below follow the same pattern, moving
					// forward by one and stepping back by one on delete.
					setCursor(flag + 1);
				}
			}
			break;
		case 5:
			if (position == 8) {
				my_gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
				my_gridView.setVisibility(View.GONE);
			} else {
				if (position == 9) {
					tv_5.setText("");
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					setCursor(flag - 1);
				} else if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6
						|| position == 7 || position == 21 || position == 30 || position == 45 || position == 46 || position == 48 || position == 49) {

				} else {
					tv_5.setText(ls_carKeyboar_letter.get(position));
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					setCursor(flag + 1);
				}
			}
			break;
		case 6:
			if (position == 8) {
				my_gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
				my_gridView.setVisibility(View.GONE);
			} else {
				if (position == 9) {
					tv_6.setText("");
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					setCursor(flag - 1);
				} else if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6
						|| position == 7 || position == 21 || position == 30 || position == 45 || position == 46 || position == 48 || position == 49) {

				} else {
					tv_6.setText(ls_carKeyboar_letter.get(position));
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					setCursor(flag + 1);
				}
			}
			break;
		case 7:
			if (position == 8) {
				my_gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
				my_gridView.setVisibility(View.GONE);
			} else {
				if (position == 9) {
					tv_7.setText("");
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					setCursor(flag - 1);
				} else if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6
						|| position == 7 || position == 21 || position == 30 || position == 45 || position == 46 || position == 48 || position == 49) {

				} else {
					tv_7.setText(ls_carKeyboar_letter.get(position));
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					setCursor(flag + 1);
				}
			}
			break;
		case 8:
			if (position == 8) {
				my_gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
				my_gridView.setVisibility(View.GONE);
			} else {
				if (position == 9) {
					tv_8.setText("");
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					setCursor(flag - 1);
				} else if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6
						|| position == 7 || position == 21 || position == 30 || position == 45 || position == 46 || position == 48 || position == 49) {

				} else {
					tv_8.setText(ls_carKeyboar_letter.get(position));
					carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
							+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
					// From slot 8 this asks for slot 9, which setCursor has no case for. flag
					// stays 8, slot 8 stays highlighted, and the grid stays open, so a further tap
					// overwrites tv_8.
					setCursor(flag + 1);
				}
			}
			break;
		}
	}

	/**
	 * Fills the three key lists once and builds the adapter once. Each block is skipped when its
	 * list already has entries, and the adapter keeps the context from its first creation.
	 */
	public void setDatas() {
		if (ls_carKeyboar_char.size() == 0) {
			ls_carKeyboar_char.add("京");
			ls_carKeyboar_char.add("沪");
			ls_carKeyboar_char.add("浙");
			ls_carKeyboar_char.add("苏");
			ls_carKeyboar_char.add("粤");
			ls_carKeyboar_char.add("鲁");
			ls_carKeyboar_char.add("晋");
			// The empty label at index 7 is the position that onItemClick treats as close for slot
			// 1.
			ls_carKeyboar_char.add("");
			ls_carKeyboar_char.add("川");
			ls_carKeyboar_char.add("渝");
			ls_carKeyboar_char.add("辽");
			ls_carKeyboar_char.add("吉");
			ls_carKeyboar_char.add("黑");
			ls_carKeyboar_char.add("皖");
			ls_carKeyboar_char.add("鄂");
			ls_carKeyboar_char.add("冀");
			ls_carKeyboar_char.add("陕");
			ls_carKeyboar_char.add("甘");
			ls_carKeyboar_char.add("宁");
			ls_carKeyboar_char.add("蒙");
			ls_carKeyboar_char.add("津");
			ls_carKeyboar_char.add("贵");
			ls_carKeyboar_char.add("云");
			ls_carKeyboar_char.add("湘");
			ls_carKeyboar_char.add("新");
			ls_carKeyboar_char.add("藏");
			ls_carKeyboar_char.add("豫");
			ls_carKeyboar_char.add("赣");
			ls_carKeyboar_char.add("闽");
			ls_carKeyboar_char.add("琼");
			ls_carKeyboar_char.add("青");
			ls_carKeyboar_char.add("桂");
		}
		if (ls_carKeyboar_letter.size() == 0) {
			// Row 0 of the 10-column grid: seven special labels at 0 to 6, then blank entries at
			// 7, 8 and 9. onItemClick uses 8 as close and 9 as delete.
			ls_carKeyboar_letter.add("特");
			ls_carKeyboar_letter.add("临");
			ls_carKeyboar_letter.add("学");
			ls_carKeyboar_letter.add("警");
			ls_carKeyboar_letter.add("领");
			ls_carKeyboar_letter.add("使");
			ls_carKeyboar_letter.add("WJ");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("");
			
			// Rows 1 to 4 each start with letters and place digits in columns 7 to 9, so 1 to 9
			// sit at 17 to 19, 27 to 29 and 37 to 39, with 0 at 47 in the last row.
			ls_carKeyboar_letter.add("A");
			ls_carKeyboar_letter.add("B");
			ls_carKeyboar_letter.add("C");
			ls_carKeyboar_letter.add("D");
			ls_carKeyboar_letter.add("E");
			ls_carKeyboar_letter.add("F");
			ls_carKeyboar_letter.add("G");
			ls_carKeyboar_letter.add("1");
			ls_carKeyboar_letter.add("2");
			ls_carKeyboar_letter.add("3");

			ls_carKeyboar_letter.add("H");
			ls_carKeyboar_letter.add("I");
			ls_carKeyboar_letter.add("J");
			ls_carKeyboar_letter.add("K");
			ls_carKeyboar_letter.add("L");
			ls_carKeyboar_letter.add("M");
			ls_carKeyboar_letter.add("N");
			ls_carKeyboar_letter.add("4");
			ls_carKeyboar_letter.add("5");
			ls_carKeyboar_letter.add("6");
			
			ls_carKeyboar_letter.add("O");
			ls_carKeyboar_letter.add("P");
			ls_carKeyboar_letter.add("Q");
			ls_carKeyboar_letter.add("R");
			ls_carKeyboar_letter.add("S");
			ls_carKeyboar_letter.add("T");
			ls_carKeyboar_letter.add("U");
			ls_carKeyboar_letter.add("7");
			ls_carKeyboar_letter.add("8");
			ls_carKeyboar_letter.add("9");

			ls_carKeyboar_letter.add("V");
			ls_carKeyboar_letter.add("W");
			ls_carKeyboar_letter.add("X");
			ls_carKeyboar_letter.add("Y");
			ls_carKeyboar_letter.add("Z");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("0");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("");
		}
		if (ls_carKeyboar_num.size() == 0) {
			ls_carKeyboar_num.add("学");
			ls_carKeyboar_num.add("警");
			ls_carKeyboar_num.add("领");
			ls_carKeyboar_num.add("使");
			ls_carKeyboar_num.add("WJ");
			ls_carKeyboar_num.add("特");
			ls_carKeyboar_num.add("临");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("");
			
			ls_carKeyboar_num.add("A");
			ls_carKeyboar_num.add("B");
			ls_carKeyboar_num.add("C");
			ls_carKeyboar_num.add("D");
			ls_carKeyboar_num.add("E");
			ls_carKeyboar_num.add("F");
			ls_carKeyboar_num.add("G");
			ls_carKeyboar_num.add("1");
			ls_carKeyboar_num.add("2");
			ls_carKeyboar_num.add("3");

			ls_carKeyboar_num.add("H");
			ls_carKeyboar_num.add("I");
			ls_carKeyboar_num.add("J");
			ls_carKeyboar_num.add("K");
			ls_carKeyboar_num.add("L");
			ls_carKeyboar_num.add("M");
			ls_carKeyboar_num.add("N");
			ls_carKeyboar_num.add("4");
			ls_carKeyboar_num.add("5");
			ls_carKeyboar_num.add("6");
			
			ls_carKeyboar_num.add("O");
			ls_carKeyboar_num.add("P");
			ls_carKeyboar_num.add("Q");
			ls_carKeyboar_num.add("R");
			ls_carKeyboar_num.add("S");
			ls_carKeyboar_num.add("T");
			ls_carKeyboar_num.add("U");
			ls_carKeyboar_num.add("7");
			ls_carKeyboar_num.add("8");
			ls_carKeyboar_num.add("9");

			ls_carKeyboar_num.add("V");
			ls_carKeyboar_num.add("W");
			ls_carKeyboar_num.add("X");
			ls_carKeyboar_num.add("Y");
			ls_carKeyboar_num.add("Z");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("0");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("");
		}
		// The adapter receives all three lists, but onItemClick decides the written label by its
		// own position lookup, not by what the adapter returns.
		if (carkeyboardAdapter == null) {
			carkeyboardAdapter = new CarkeyboardAdapter(context, ls_carKeyboar_char, ls_carKeyboar_letter, ls_carKeyboar_num);
		}
	}

	/** 选中第flag位车牌输入框并弹出键盘，flag=1为省份汉字 */
	public void setCursor(int flag) {
		// Highlights slot flag with textround_linewhite_bcblue, gives the other six slots
		// textround_danblue, hides the system soft keyboard, slides the key grid in and records
		// the slot in this.flag. Slot 1 uses 8 columns for the 32 province keys (four rows); every
		// other slot uses 10 columns for the 50 letter keys (five rows). A flag outside 1, 2 and 4
		// to 8 matches no case and changes nothing.
		switch (flag) {
		case 1:
			tv_1.setBackgroundResource(R.drawable.textround_linewhite_bcblue);
			tv_2.setBackgroundResource(R.drawable.textround_danblue);
			tv_4.setBackgroundResource(R.drawable.textround_danblue);
			tv_5.setBackgroundResource(R.drawable.textround_danblue);
			tv_6.setBackgroundResource(R.drawable.textround_danblue);
			tv_7.setBackgroundResource(R.drawable.textround_danblue);
			tv_8.setBackgroundResource(R.drawable.textround_danblue);
			// Hides the soft input only when the decor view exists and is attached to a window,
			// since a window token is needed.
			if(v != null && v.getWindowToken() != null){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			// animationSet holds the show animation; it is loaded only while null and reused by
			// every later show.
			if (animationSet == null) {
				animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
			}
			my_gridView.startAnimation(animationSet);
			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(8);
			this.flag = 1;
			// The adapter is set again on every call, which resets the grid's cells after the
			// column count changes.
			my_gridView.setAdapter(carkeyboardAdapter);
			break;
		case 2:
			tv_1.setBackgroundResource(R.drawable.textround_danblue);
			tv_2.setBackgroundResource(R.drawable.textround_linewhite_bcblue);
			tv_4.setBackgroundResource(R.drawable.textround_danblue);
			tv_5.setBackgroundResource(R.drawable.textround_danblue);
			tv_6.setBackgroundResource(R.drawable.textround_danblue);
			tv_7.setBackgroundResource(R.drawable.textround_danblue);
			tv_8.setBackgroundResource(R.drawable.textround_danblue);
			if(v != null && v.getWindowToken() != null){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			if (animationSet == null) {
				animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
			}
			my_gridView.startAnimation(animationSet);
			my_gridView.setVisibility(View.VISIBLE);
			// Ten columns show the 50 letter-list entries as five rows of ten.
			my_gridView.setNumColumns(10);
			my_gridView.setAdapter(carkeyboardAdapter);
			this.flag = 2;
			break;
		case 4:
			tv_1.setBackgroundResource(R.drawable.textround_danblue);
			tv_2.setBackgroundResource(R.drawable.textround_danblue);
			tv_4.setBackgroundResource(R.drawable.textround_linewhite_bcblue);
			tv_5.setBackgroundResource(R.drawable.textround_danblue);
			tv_6.setBackgroundResource(R.drawable.textround_danblue);
			tv_7.setBackgroundResource(R.drawable.textround_danblue);
			tv_8.setBackgroundResource(R.drawable.textround_danblue);
			if(v != null && v.getWindowToken() != null){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			if (animationSet == null) {
				animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
			}
			my_gridView.startAnimation(animationSet);
			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);
			my_gridView.setAdapter(carkeyboardAdapter);
			this.flag = 4;
			break;
		case 5:
			tv_1.setBackgroundResource(R.drawable.textround_danblue);
			tv_2.setBackgroundResource(R.drawable.textround_danblue);
			tv_4.setBackgroundResource(R.drawable.textround_danblue);
			tv_5.setBackgroundResource(R.drawable.textround_linewhite_bcblue);
			tv_6.setBackgroundResource(R.drawable.textround_danblue);
			tv_7.setBackgroundResource(R.drawable.textround_danblue);
			tv_8.setBackgroundResource(R.drawable.textround_danblue);
			if(v != null && v.getWindowToken() != null){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			if (animationSet == null) {
				animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
			}
			my_gridView.startAnimation(animationSet);
			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);
			my_gridView.setAdapter(carkeyboardAdapter);
			this.flag = 5;
			break;
		case 6:
			tv_1.setBackgroundResource(R.drawable.textround_danblue);
			tv_2.setBackgroundResource(R.drawable.textround_danblue);
			tv_4.setBackgroundResource(R.drawable.textround_danblue);
			tv_5.setBackgroundResource(R.drawable.textround_danblue);
			tv_6.setBackgroundResource(R.drawable.textround_linewhite_bcblue);
			tv_7.setBackgroundResource(R.drawable.textround_danblue);
			tv_8.setBackgroundResource(R.drawable.textround_danblue);
			if(v != null && v.getWindowToken() != null){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			if (animationSet == null) {
				animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
			}
			my_gridView.startAnimation(animationSet);
			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);
			my_gridView.setAdapter(carkeyboardAdapter);
			this.flag = 6;
			break;
		case 7:
			tv_1.setBackgroundResource(R.drawable.textround_danblue);
			tv_2.setBackgroundResource(R.drawable.textround_danblue);
			tv_4.setBackgroundResource(R.drawable.textround_danblue);
			tv_5.setBackgroundResource(R.drawable.textround_danblue);
			tv_6.setBackgroundResource(R.drawable.textround_danblue);
			tv_7.setBackgroundResource(R.drawable.textround_linewhite_bcblue);
			tv_8.setBackgroundResource(R.drawable.textround_danblue);
			if(v != null && v.getWindowToken() != null){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			if (animationSet == null) {
				animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
			}
			my_gridView.startAnimation(animationSet);
			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);
			my_gridView.setAdapter(carkeyboardAdapter);
			this.flag = 7;
			break;
		case 8:
			tv_1.setBackgroundResource(R.drawable.textround_danblue);
			tv_2.setBackgroundResource(R.drawable.textround_danblue);
			tv_4.setBackgroundResource(R.drawable.textround_danblue);
			tv_5.setBackgroundResource(R.drawable.textround_danblue);
			tv_6.setBackgroundResource(R.drawable.textround_danblue);
			tv_7.setBackgroundResource(R.drawable.textround_danblue);
			tv_8.setBackgroundResource(R.drawable.textround_linewhite_bcblue);
			if(v != null && v.getWindowToken() != null){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			if (animationSet == null) {
				animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
			}
			my_gridView.startAnimation(animationSet);
			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);
			my_gridView.setAdapter(carkeyboardAdapter);
			this.flag = 8;
			break;
		}
	}

	/**
	 * 设置已有的车牌号 
	 * @param platenumber 车牌号
	 * @param isClick 若不需手动输入，忽略输入控件，设置false
	 */
	public void setCarPlatenumber(String platenumber,boolean isClick) {
		// Dots are removed first, so "京A.12345" becomes "京A12345", seven characters. platenumber
		// must be non-null because replace is called on it.
		platenumber = platenumber.replace(".", "");
		// Seven characters fill the seven slots one character each: "京A12345" puts 京 in tv_1, A in
		// tv_2 and 1 to 5 in tv_4 to tv_8.
		if (platenumber.length() == 7) {
			tv_1.setText(platenumber.substring(0, 1));
			tv_2.setText(platenumber.substring(1, 2));
			tv_4.setText(platenumber.substring(2, 3));
			tv_5.setText(platenumber.substring(3, 4));
			tv_6.setText(platenumber.substring(4, 5));
			tv_7.setText(platenumber.substring(5, 6));
			tv_8.setText(platenumber.substring(6, 7));
		} else if(platenumber.length()==8 && StringUtil.isContain(platenumber, "WJ")){
			// Eight characters pass only when StringUtil.isContain accepts "WJ". Then tv_2 takes
			// characters 1 and 2 together, so "京WJ12345" gives tv_2 "WJ" and 1 to 5 in tv_4 to
			// tv_8.
			tv_1.setText(platenumber.substring(0, 1));
			tv_2.setText(platenumber.substring(1, 3));
			tv_4.setText(platenumber.substring(3, 4));
			tv_5.setText(platenumber.substring(4, 5));
			tv_6.setText(platenumber.substring(5, 6));
			tv_7.setText(platenumber.substring(6, 7));
			tv_8.setText(platenumber.substring(7, 8));
		} else {
			// Any other length only shows a toast. The slots keep their previous text, and the
			// code below still runs.
			ToastUtil.showToast(context, "车牌格式有误");
		}
		// With isClick false, all slots are disabled so they stop taking taps. With true, their
		// enabled state is left as it was.
		if (!isClick) {
			tv_1.setEnabled(false);
			tv_1.setEnabled(false);
			tv_2.setEnabled(false);
			tv_4.setEnabled(false);
			tv_5.setEnabled(false);
			tv_6.setEnabled(false);
			tv_7.setEnabled(false);
			tv_8.setEnabled(false);
		}
		// Reports the slots as they now stand, including after the format toast, so in that case
		// the callback receives the old plate unchanged.
		carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
				+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
	}
	
	/**
	 * 如果传进来的车牌号可能为空就调用此方法，为空时清空车牌内容
	 */
	public void setCarPlatenumberNull(String platenumber,boolean isClick) {
		// Empty input clears every slot here. A non-empty platenumber is passed on to
		// setCarPlatenumber.
		if(StringUtil.isEmpty(platenumber)) {
			tv_1.setText("");
			tv_2.setText("");
			tv_4.setText("");
			tv_5.setText("");
			tv_6.setText("");
			tv_7.setText("");
			tv_8.setText("");
			// isClick false locks the slots, as in setCarPlatenumber.
			if (!isClick) {
				tv_1.setEnabled(false);
				tv_1.setEnabled(false);
				tv_2.setEnabled(false);
				tv_4.setEnabled(false);
				tv_5.setEnabled(false);
				tv_6.setEnabled(false);
				tv_7.setEnabled(false);
				tv_8.setEnabled(false);
			}
			// Reports the cleared slots through sucess, as a fill would.
			carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString()
					+ tv_5.getText().toString() + tv_6.getText().toString() + tv_7.getText().toString() + tv_8.getText().toString());
		} else {
			// StringUtil.isEmpty decides this branch. Any value it does not treat as empty goes
			// through the length checks in setCarPlatenumber.
			setCarPlatenumber(platenumber, isClick);
		}
	}
}
