// Stand-in for the InputMenu library: a modal list of choices.
package com.tchart.inputmenu;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class InputMenuWrapper {
    /** Returns the chosen index, or DialogResponse.CANCEL (-3) when the menu is dismissed. */
    public static int Show(List items, String title, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        int[] chosen = {DialogResponse.CANCEL};
        Msgbox.showAndWait(new AlertDialog.Builder(ba.context).setTitle(title)
                .setItems(texts, (d, which) -> chosen[0] = which).create());
        return chosen[0];
    }
}
