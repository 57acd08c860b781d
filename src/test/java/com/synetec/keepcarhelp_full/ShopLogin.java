package com.synetec.keepcarhelp_full;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.AppHost;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Area S tests: the shop account of src/test/resources/s/seed.json logged in through the start. */
public final class ShopLogin {

    private ShopLogin() {
    }

    /** A fresh server with the area's seed, then the guide and the login, up to the main screen. */
    public static AppHost mainScreen() throws Exception {
        return AppHost.logIn("src/test/resources/s/seed.json");
    }

    /** Taps the row of a list on the front screen that shows the text, as a finger would. */
    public static void tapRow(AppHost host, String text) {
        View row = row(host.frontRoot(), text);
        if (row == null) {
            throw new AssertionError("no row '" + text + "' on " + host.describeFront());
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        host.settle();
    }

    private static View row(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) {
            return null;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (g instanceof AdapterView && AppHost.visibleTexts(c).contains(text)) {
                return c;
            }
            View r = row(c, text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** The texts of every row that a list's adapter gives, as the list would draw them. */
    public static List<String> rowTexts(AppHost host, String listId) {
        AdapterView<?> list = (AdapterView<?>) host.find(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppHost.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** A project line of a new order (amt, commission in percent) that the technician finished on the day, his share 100%. */
    public static void finishedLine(int worker, String name, String amt, String commission, String day) {
        long id = StubServer.store().records("serrepairdetail").size() + 9000;
        StubServer.store().records("serrepair").add(JSON.parseObject("{id:" + id + ",rentid:1001,platenumber:'京A" + id + "'}"));
        StubServer.store().records("serrepairdetail").add(JSON.parseObject("{id:" + id + ",rentid:1001,repairid:" + id
                + ",pname:'更换机油',state:'1',amt:'" + amt + "',maincommission:'" + commission + "',finishdate:'" + day + " 10:00:00'}"));
        StubServer.store().records("repairwork").add(JSON.parseObject("{rentid:1001,arrageid:" + id + ",userid:" + worker + ",username:'" + name + "',rate:'100'}"));
    }

    public static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
