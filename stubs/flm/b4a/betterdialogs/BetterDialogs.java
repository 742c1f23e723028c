// Stand-in for the BetterDialogs library: a modal input box (question in HTML and a text field).
package flm.b4a.betterdialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class BetterDialogs {
    public static class InputParams {
        public int Gravity;
        private String question = "", answer = "";
        private float questionTextSize = 16, inputTextSize = 16;
        private int spaceBetween, inputType = InputType.TYPE_CLASS_TEXT;
        private boolean multiline, withSuggestions = true;

        public void Initialize() {
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestionTextSize(float size) {
            questionTextSize = size;
        }

        public void setSpaceBetween(int space) {
            spaceBetween = space;
        }

        public void setInputTextSize(float size) {
            inputTextSize = size;
        }

        public void setMultiline(boolean multiline) {
            this.multiline = multiline;
        }

        public void setInputType(int type) {
            inputType = type;
        }

        /** The module has no such sub: nothing validates the answer here. */
        public void setValidationCallback(String sub) {
        }

        public void setWithSuggestions(boolean suggestions) {
            withSuggestions = suggestions;
        }

        public String getAnswer() {
            return answer;
        }
    }

    /** Waits for the answer; a button whose text is empty is not shown. Returns the DialogResponse. */
    public static int InputBox(String title, InputParams p, String positive, String cancel, String negative, Bitmap icon,
            BA ba) {
        LinearLayout box = new LinearLayout(ba.context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(ba.context);
        question.setText(Html.fromHtml(p.question, Html.FROM_HTML_MODE_LEGACY));
        question.setTextSize(p.questionTextSize);
        question.setPadding(0, 0, 0, p.spaceBetween);
        EditText input = new EditText(ba.context);
        input.setTextSize(p.inputTextSize);
        input.setGravity(p.Gravity);
        input.setInputType(p.inputType | (p.multiline ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0)
                | (p.withSuggestions ? 0 : InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
        box.addView(question);
        box.addView(input);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
                .setView(box);
        int result = Common.showDialog(b, positive, cancel, negative, icon, ba);
        p.answer = input.getText().toString();
        return result;
    }
}
