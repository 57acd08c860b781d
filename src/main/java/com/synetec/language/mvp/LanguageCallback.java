/*
 * Wraps one callback interface that receives the display label of the chosen language.
 */
package com.synetec.language.mvp;

public class LanguageCallback {

    public interface IGetlanguageMessageCallback{

        void getlanguage(String language);
    }
}
