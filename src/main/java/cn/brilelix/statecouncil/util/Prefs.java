package cn.brilelix.statecouncil.util;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface Prefs {
    // The last interaction config the server answered.
    String interactData();

    // The web pages' text zoom in percent.
    @DefaultInt(100)
    int fontSize();
}
