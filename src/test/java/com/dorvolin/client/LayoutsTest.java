/*
 * Checks that every generated view binding and every listed ButterKnife binding can bind its
 * layout. The view bindings are found by scanning compiled class files and are inflated through
 * their static inflate method. The ButterKnife bindings are built against a freshly inflated
 * layout and a target object made without running its constructor. Every failure surfaces as an
 * exception that names the class.
 */
package com.dorvolin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Every layout holds the views its binding class, or its ButterKnife binding, looks up, with their types. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Each ButterKnife "_ViewBinding" class name is paired with the layout its target inflates.
     * Two holder bindings share item_choose_cancellation. The LinkedHashMap keeps insertion order,
     * so the bindings are checked in the order listed.
     */
    private static final Map<String, Integer> BUTTERKNIFE = new LinkedHashMap<>();
    static {
        // Each key begins with this prefix. A "$" separates a nested holder class from its outer
        // class, as the binary names that Class.forName expects do.
        String ui = "com.dorvolin.client.ui.";
        BUTTERKNIFE.put(ui + "activities.addFav.ActivityAddFavMap_ViewBinding", R.layout.activity_add_fav_map);
        BUTTERKNIFE.put(ui + "activities.home.ActivityHome_ViewBinding", R.layout.activity_home);
        BUTTERKNIFE.put(ui + "activities.home.CancellationReasonsAdapter$Holder_ViewBinding", R.layout.item_choose_cancellation);
        BUTTERKNIFE.put(ui + "activities.home.CategoriesAdapter$Holder_ViewBinding", R.layout.item_ride_category);
        BUTTERKNIFE.put(ui + "activities.home.CategoriesAdapter$ShimmerHolder_ViewBinding", R.layout.item_ride_category_placeholder);
        BUTTERKNIFE.put(ui + "activities.home.PlacesAdapter$AddHolder_ViewBinding", R.layout.item_main_place_add);
        BUTTERKNIFE.put(ui + "activities.home.PlacesAdapter$BaseHolder_ViewBinding", R.layout.item_main_place_base);
        BUTTERKNIFE.put(ui + "activities.ride.options.ActivityRideRequesting_ViewBinding", R.layout.activity_ride_requesting);
        BUTTERKNIFE.put(ui + "activities.ride.process.ActivityRideProcess_ViewBinding", R.layout.activity_ride_process);
        BUTTERKNIFE.put(ui + "activities.login.otp.ActivityOtp_ViewBinding", R.layout.activity_otp);
        BUTTERKNIFE.put(ui + "activities.login.password.ActivityLoginPassword_ViewBinding", R.layout.activity_login_password);
        BUTTERKNIFE.put(ui + "activities.login.phone.ActivityLoginPhone_ViewBinding", R.layout.activity_login_phone);
        BUTTERKNIFE.put(ui + "activities.resetpassword.ActivityResetPassword_ViewBinding", R.layout.activity_reset_password);
        BUTTERKNIFE.put(ui + "activities.ride.process.CancellationReasonsAdapter$Holder_ViewBinding", R.layout.item_choose_cancellation);
        BUTTERKNIFE.put(ui + "activities.splash.ActivitySplash_ViewBinding", R.layout.activity_splash);
        BUTTERKNIFE.put(ui + "adapters.SearchResultsAdapter$Holder_ViewBinding", R.layout.item_place_search_result);
        BUTTERKNIFE.put(ui + "dialog.fav.DialogFavorite_ViewBinding", R.layout.dialog_main_fav);
        BUTTERKNIFE.put(ui + "dialog.mypayment.DialogMyPayment_ViewBinding", R.layout.dialog_main_payment);
        BUTTERKNIFE.put(ui + "dialog.myprofile.DialogMyProfile_ViewBinding", R.layout.dialog_main_profile);
        BUTTERKNIFE.put(ui + "dialog.myprofile.changepassword.DialogAccountChangePassword_ViewBinding", R.layout.dialog_main_profile_change_password);
        BUTTERKNIFE.put(ui + "dialog.mypayment.PaymentAdapter$Holder_ViewBinding", R.layout.item_payment_method);
        BUTTERKNIFE.put(ui + "dialog.outstanding.balance.PaymentMethodAdapter$Holder_ViewBinding", R.layout.layout_adapter_payment_cards);
        BUTTERKNIFE.put(ui + "dialog.search.DialogSearch_ViewBinding", R.layout.dialog_main_search);
        BUTTERKNIFE.put(ui + "fragments.home.FragmentHome_ViewBinding", R.layout.fragment_main_home);
        BUTTERKNIFE.put(ui + "fragments.home.MarkerInfoAdapter_ViewBinding", R.layout.layout_eta_marker_info);
        BUTTERKNIFE.put(ui + "fragments.register.personal.info.FragmentRegisterPersonalInfo_ViewBinding", R.layout.fragment_register_personal_info);
        BUTTERKNIFE.put(ui + "fragments.register.personal.password.FragmentRegisterPassword_ViewBinding", R.layout.fragment_register_password);
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The inflater comes from a running activity, so layouts inflate with that activity's
        // theme and context.
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> bindings = new ArrayList<>();
        // The binding classes are read from target/classes, so they must be compiled first. A
        // missing directory makes list() return null, and the loop then fails.
        for (String pkg : new String[]{"com.dorvolin.client.databinding", "com.ixlanex.chat.databinding", "com.ixlanex.shared.base.databinding"}) {
            // Dropping the last six characters removes ".class", so "FooBinding.class" becomes the
            // class name "FooBinding".
            for (String f : new File("target/classes/" + pkg.replace('.', '/')).list()) {
                // LayoutMainRequestRide1Binding: a stale generated copy nothing uses, its layout not in the mapper
                if (f.endsWith("Binding.class") && !f.startsWith("LayoutMainRequestRide1")) bindings.add(pkg + "." + f.substring(0, f.length() - 6));
            }
        }
        // This stops the test from passing with nothing checked when the scan finds few or no
        // classes.
        assertTrue(bindings.size() > 50);
        for (String name : bindings) {
            // The generated inflate(LayoutInflater) binds every view id at once. A missing view
            // fails here and is wrapped in an InvocationTargetException.
            Object binding = Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertTrue(name, binding != null);
        }

        // The JDK's Unsafe instance is taken from its private static field. Its allocateInstance
        // creates the target (an activity, fragment, adapter or holder) without running any
        // constructor or lifecycle.
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        for (Map.Entry<String, Integer> e : BUTTERKNIFE.entrySet()) {
            Class<?> viewBinding = Class.forName(e.getKey());
            java.lang.reflect.Constructor<?> c = viewBinding.getConstructors()[0];
            // Among the public constructors, the one taking (target, View source) is chosen. If
            // none has two parameters, the first stays selected and the assert below fails, naming
            // the binding.
            for (java.lang.reflect.Constructor<?> k : viewBinding.getConstructors()) if (k.getParameterCount() == 2) c = k;
            assertEquals(e.getKey(), 2, c.getParameterCount());
            // The first parameter type is the target class that the binding assigns its views to.
            Object target = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, c.getParameterTypes()[0]);
            // Inflating with a null root returns the layout's own root view as the source.
            View source = inflater.inflate(e.getValue(), null);
            // The ButterKnife constructor looks up each bound id in source and casts it, throwing
            // if a required view is missing or has another type. The object it builds is not kept.
            c.newInstance(target, source);
        }
    }
}
