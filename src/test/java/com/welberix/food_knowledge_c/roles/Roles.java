package com.welberix.food_knowledge_c.roles;

import static com.welberix.food_knowledge_c.AppTestBase.loginAs;
import static com.welberix.food_knowledge_c.AppTestBase.post;
import static com.welberix.food_knowledge_c.AppTestBase.settle;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.main.ui.BCMainActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the role screens the way the home tab does. */
final class Roles {

    private Roles() {
    }

    /** Parent 13800000001 taps the child 李小明 on the home tab: enterBinding, then BCMainActivity. */
    static BCMainActivity openParentHome() throws Exception {
        BCLoginModel login = loginAs("13800000001");
        JsonObject reply = post("sysVUser/enterBinding", "token", login.getToken(), "bindId", "301",
                "phone", "13800000001", "schoolId", "101", "roleType", "1");
        LoginUtils.getInstance().setParentModel(new Gson().fromJson(reply.get("data"), ParentModel.class));
        LoginUtils.getInstance().setParentLogin(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCMainActivity.class)
                .putExtra("INDEX_MODEL", 1).putExtra("roleType", 1)
                .putExtra("STUDENT_ID", 301).putExtra("childSchoolId", 101);
        BCMainActivity home = Robolectric.buildActivity(BCMainActivity.class, intent).setup().get();
        settle();
        return home;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
