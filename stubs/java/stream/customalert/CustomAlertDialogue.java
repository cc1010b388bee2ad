// Stand-in for the CustomAlertDialogue library's iOS-style alert / action sheet (stream.customalert.CustomAlertDialogue).
package stream.customalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAlertDialogue {
    public enum Style { DIALOGUE, ACTIONSHEET, SELECTOR, INPUT }

    public interface OnPositiveClicked { void OnClick(View view, Dialog dialog); }
    public interface OnNegativeClicked { void OnClick(View view, Dialog dialog); }
    public interface OnCancelClicked { void OnClick(View view, Dialog dialog); }
    public interface OnInputClicked { void OnClick(View view, Dialog dialog, ArrayList<String> inputList); }
    public interface OnBinder {
        void OnBindView(View view, int position);
        void OnBindActionsheetView(View view, int position, boolean destructive);
    }

    /** Name of the style resource the dialog window uses; CustomDialog when unset or not found. */
    public static String StyleName;
    private static CustomAlertDialogue instance;

    private final Builder b;
    private Dialog dialog;

    private CustomAlertDialogue(Builder builder) { b = builder; }

    /** The dialogue shown last (null before any was shown). */
    public static CustomAlertDialogue getInstance() { return instance; }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private Dialog show() {
        Context ctx = b.context;
        int theme = StyleName == null ? 0 : ctx.getResources().getIdentifier(StyleName, "style", ctx.getPackageName());
        dialog = new Dialog(ctx, theme != 0 ? theme : R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Style style = b.style == null ? Style.DIALOGUE : b.style;
        LayoutInflater inf = LayoutInflater.from(ctx);
        View root = inf.inflate(style == Style.ACTIONSHEET ? R.layout.alert_actionsheet
                : style == Style.INPUT ? R.layout.alert_input : R.layout.alert, null);
        View main = root.findViewById(R.id.main_layout);
        if (b.background != null) main.setBackground(b.background);
        else if (b.backgroundColor != null) main.setBackgroundColor(b.backgroundColor);
        text(root.findViewById(R.id.title), b.title, b.titleColor, b.titleFont);
        text(root.findViewById(R.id.message), b.message, b.messageColor, b.messageFont);
        if (isEmpty(b.title) && isEmpty(b.message)) root.findViewById(R.id.header_divider).setVisibility(View.GONE);
        if (style == Style.ACTIONSHEET) actionsheet(root);
        else buttons(root, inf, style);
        dialog.setContentView(root);
        dialog.setCancelable(b.cancelable);
        Window w = dialog.getWindow();
        if (w != null) {
            float dp = ctx.getResources().getDisplayMetrics().density;
            w.setLayout(style == Style.ACTIONSHEET ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(style == Style.ACTIONSHEET ? Gravity.BOTTOM : b.gravity == null ? Gravity.CENTER : b.gravity);
            w.setWindowAnimations(style == Style.ACTIONSHEET ? R.style.CustomActionsheetAnimation : R.style.CustomDialogAnimation);
        }
        instance = this;
        dialog.show();
        if (b.autoHide) root.postDelayed(dialog::dismiss, b.timeToHide);
        return dialog;
    }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    private static void text(View v, String s, Integer color, Typeface font) {
        TextView t = (TextView) v;
        if (isEmpty(s)) { t.setVisibility(View.GONE); return; }
        t.setText(s);
        if (color != null) t.setTextColor(color);
        if (font != null) t.setTypeface(font);
    }

    /** A button row from alert_button; a click goes to the listener, or closes the dialog when there is none. */
    private TextView button(LayoutInflater inf, ViewGroup parent, String s, int color, Typeface font, View.OnClickListener onClick) {
        TextView t = (TextView) inf.inflate(R.layout.alert_button, parent, false);
        t.setText(s);
        t.setTextColor(color);
        if (font != null) t.setTypeface(font);
        t.setOnClickListener(v -> { if (onClick != null) onClick.onClick(v); else dialog.dismiss(); });
        return t;
    }

    private void divider(ViewGroup parent, boolean vertical) {
        View d = new View(b.context);
        d.setId(R.id.button_divider);
        d.setBackgroundColor(b.context.getResources().getColor(R.color.divider, null));
        int size = b.context.getResources().getDimensionPixelSize(R.dimen.size_divider);
        parent.addView(d, vertical ? new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
    }

    private void buttons(View root, LayoutInflater inf, Style style) {
        LinearLayout row = root.findViewById(R.id.alertButtons);
        ArrayList<String> inputs = new ArrayList<>();
        ArrayList<EditText> fields = new ArrayList<>();
        if (style == Style.INPUT) {
            ViewGroup box = root.findViewById(R.id.alertInput);
            addInputs(inf, box, R.layout.alert_input_line, b.lineInputHint, b.lineInputText, fields);
            addInputs(inf, box, R.layout.alert_input_box, b.boxInputHint, b.boxInputText, fields);
        }
        if (style == Style.SELECTOR) {
            row.setOrientation(LinearLayout.VERTICAL);
            ListView list = new ListView(b.context);
            if (fillList(list)) row.addView(list);
        }
        if (!isEmpty(b.negativeText)) {
            TextView t = button(inf, row, b.negativeText, b.negativeColor != null ? b.negativeColor : res(R.color.negative), b.negativeTypeface,
                    b.onNegative == null ? null : v -> b.onNegative.OnClick(v, dialog));
            addWeighted(row, t);
        }
        if (!isEmpty(b.positiveText)) {
            if (row.getChildCount() > 0) divider(row, row.getOrientation() == LinearLayout.HORIZONTAL);
            TextView t = button(inf, row, b.positiveText, b.positiveColor != null ? b.positiveColor : res(R.color.positive), b.positiveTypeface, v -> {
                if (style == Style.INPUT && b.onInput != null) {
                    inputs.clear();
                    for (EditText e : fields) inputs.add(e.getText().toString());
                    b.onInput.OnClick(v, dialog, inputs);
                } else if (b.onPositive != null) b.onPositive.OnClick(v, dialog);
                else dialog.dismiss();
            });
            addWeighted(row, t);
        }
        if (row.getChildCount() == 0) root.findViewById(R.id.header_divider).setVisibility(View.GONE);
    }

    private void addWeighted(LinearLayout row, View t) {
        boolean h = row.getOrientation() == LinearLayout.HORIZONTAL;
        row.addView(t, new LinearLayout.LayoutParams(h ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, h ? 1 : 0));
    }

    private static void addInputs(LayoutInflater inf, ViewGroup box, int layout, ArrayList<String> hints, ArrayList<String> texts, ArrayList<EditText> fields) {
        int n = Math.max(hints == null ? 0 : hints.size(), texts == null ? 0 : texts.size());
        for (int i = 0; i < n; i++) {
            View row = inf.inflate(layout, box, false);
            EditText e = row.findViewById(R.id.alert_input_text);
            if (hints != null && i < hints.size()) e.setHint(hints.get(i));
            if (texts != null && i < texts.size()) e.setText(texts.get(i));
            fields.add(e);
            box.addView(row);
        }
    }

    private int res(int colorId) { return b.context.getResources().getColor(colorId, null); }

    /** Fills a list with the others, then the destructive entries; false when there are none. */
    private boolean fillList(ListView list) {
        final ArrayList<String> items = new ArrayList<>();
        if (b.others != null) items.addAll(b.others);
        final int firstDestructive = items.size();
        if (b.destructive != null) items.addAll(b.destructive);
        list.setAdapter(new ArrayAdapter<String>(b.context, R.layout.alert_button, R.id.alerttext, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView t = (TextView) super.getView(position, convertView, parent);
                boolean destructive = position >= firstDestructive;
                t.setTextColor(destructive ? (b.actionsheetDestructiveColor != null ? b.actionsheetDestructiveColor : res(R.color.negative))
                        : (b.actionsheetColor != null ? b.actionsheetColor : res(R.color.positive)));
                if (b.actionsheetTypeface != null) t.setTypeface(b.actionsheetTypeface);
                if (b.actionsheetTextSize > 0) t.setTextSize(b.actionsheetTextSize);
                if (b.binder != null) b.binder.OnBindActionsheetView(t, position, destructive);
                return t;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (b.itemClick != null) b.itemClick.onItemClick(parent, view, position, id);
            else dialog.dismiss();
        });
        return !items.isEmpty();
    }

    private void actionsheet(View root) {
        ListView list = root.findViewById(R.id.listview);
        if (!fillList(list)) list.setVisibility(View.GONE);
        TextView cancel = root.findViewById(R.id.cancel);
        if (isEmpty(b.cancelText)) cancel.setVisibility(View.GONE);
        cancel.setText(b.cancelText);
        if (b.cancelColor != null) cancel.setTextColor(b.cancelColor);
        if (b.alertTypeface != null) cancel.setTypeface(b.alertTypeface);
        if (b.cancelBackground != null) cancel.setBackground(b.cancelBackground);
        cancel.setOnClickListener(v -> {
            if (b.onCancel != null) b.onCancel.OnClick(v, dialog);
            else dialog.dismiss();
        });
    }

    public static class Builder {
        private final Context context;
        private Style style;
        private Integer gravity, titleColor, messageColor, positiveColor, negativeColor, cancelColor, backgroundColor;
        private Integer actionsheetColor, actionsheetDestructiveColor;
        private String title, message, positiveText, negativeText, cancelText;
        private Typeface titleFont, messageFont, positiveTypeface, negativeTypeface, alertTypeface, actionsheetTypeface;
        private int actionsheetTextSize, timeToHide = 2500;
        private OnPositiveClicked onPositive;
        private OnNegativeClicked onNegative;
        private OnCancelClicked onCancel;
        private OnInputClicked onInput;
        private OnBinder binder;
        private AdapterView.OnItemClickListener itemClick;
        private ArrayList<String> destructive, others, lineInputText, lineInputHint, boxInputText, boxInputHint;
        private boolean autoHide, cancelable = true;
        private View decorView;
        private Drawable background, cancelBackground;
        private CustomAlertDialogue built;

        public Builder(Context context) { this.context = context; }

        public Builder setStyle(Style s) { style = s; return this; }
        public Style getStyle() { return style; }
        public Builder setGravity(Integer g) { gravity = g; return this; }
        public Integer getGravity() { return gravity; }
        public Builder setTitle(String s) { title = s; return this; }
        public String getTitle() { return title; }
        public Builder setMessage(String s) { message = s; return this; }
        public String getMessage() { return message; }
        public Builder setPositiveText(String s) { positiveText = s; return this; }
        public String getPositiveText() { return positiveText; }
        public Builder setNegativeText(String s) { negativeText = s; return this; }
        public String getNegativeText() { return negativeText; }
        public Builder setCancelText(String s) { cancelText = s; return this; }
        public String getCancelText() { return cancelText; }
        public Builder setTitleColor(int c) { titleColor = c; return this; }
        public int getTitleColor() { return titleColor == null ? Color.BLACK : titleColor; }
        public Builder setMessageColor(int c) { messageColor = c; return this; }
        public int getMessageColor() { return messageColor == null ? Color.DKGRAY : messageColor; }
        public Builder setPositiveColor(int c) { positiveColor = c; return this; }
        public int getPositiveColor() { return positiveColor == null ? context.getResources().getColor(R.color.positive, null) : positiveColor; }
        public Builder setNegativeColor(int c) { negativeColor = c; return this; }
        public int getNegativeColor() { return negativeColor == null ? context.getResources().getColor(R.color.negative, null) : negativeColor; }
        public Builder setCancelColor(int c) { cancelColor = c; return this; }
        public int getCancelColor() { return cancelColor == null ? context.getResources().getColor(R.color.positive, null) : cancelColor; }
        public Builder setBackgroundColor(int c) { backgroundColor = c; return this; }
        public int getBackgroundColor() { return backgroundColor == null ? Color.WHITE : backgroundColor; }
        public Builder setTitleFont(Typeface f) { titleFont = f; return this; }
        public Typeface getTitleFont() { return titleFont; }
        public Builder setMessageFont(Typeface f) { messageFont = f; return this; }
        public Typeface getMessageFont() { return messageFont; }
        public Builder setPositiveTypeface(Typeface f) { positiveTypeface = f; return this; }
        public Typeface getPositiveTypeface() { return positiveTypeface; }
        public Builder setNegativeTypeface(Typeface f) { negativeTypeface = f; return this; }
        public Typeface getNegativeTypeface() { return negativeTypeface; }
        public Builder setAlertTypeface(Typeface f) { alertTypeface = f; return this; }
        public Typeface getAlertTypeface() { return alertTypeface; }
        public Builder setOnPositiveClicked(OnPositiveClicked l) { onPositive = l; return this; }
        public Builder setOnNegativeClicked(OnNegativeClicked l) { onNegative = l; return this; }
        public Builder setOnCancelClicked(OnCancelClicked l) { onCancel = l; return this; }
        public Builder setOnItemClickListener(AdapterView.OnItemClickListener l) { itemClick = l; return this; }
        public Builder setOnInputClicked(OnInputClicked l) { onInput = l; return this; }
        public Builder setOnBinder(OnBinder l) { binder = l; return this; }
        public Builder setDestructive(ArrayList<String> v) { destructive = v; return this; }
        public ArrayList<String> getDestructive() { return destructive; }
        public Builder setOthers(ArrayList<String> v) { others = v; return this; }
        public ArrayList<String> getOthers() { return others; }
        public Builder setLineInputText(ArrayList<String> v) { lineInputText = v; return this; }
        public ArrayList<String> getLineInputText() { return lineInputText; }
        public Builder setLineInputHint(ArrayList<String> v) { lineInputHint = v; return this; }
        public ArrayList<String> getLineInputHint() { return lineInputHint; }
        public Builder setBoxInputText(ArrayList<String> v) { boxInputText = v; return this; }
        public ArrayList<String> getBoxInputText() { return boxInputText; }
        public Builder setBoxInputHint(ArrayList<String> v) { boxInputHint = v; return this; }
        public ArrayList<String> getBoxInputHint() { return boxInputHint; }
        public Builder setAutoHide(boolean v) { autoHide = v; return this; }
        public boolean isAutoHide() { return autoHide; }
        public Builder setTimeToHide(int ms) { timeToHide = ms; return this; }
        public int getTimeToHide() { return timeToHide; }
        public Builder setCancelable(boolean v) { cancelable = v; return this; }
        public boolean getCancelable() { return cancelable; }
        /** Kept for callers; this stand-in draws no blur of it. */
        public Builder setDecorView(View v) { decorView = v; return this; }
        public View getDecorView() { return decorView; }
        public Builder setDialogBackground(Drawable d) { background = d; return this; }
        public Drawable getBackground() { return background; }
        public Builder setCancelBackground(Drawable d) { cancelBackground = d; return this; }
        public Drawable getCancelBackground() { return cancelBackground; }
        public Builder setActionsheetColor(int c) { actionsheetColor = c; return this; }
        public Builder setActionsheetDestructiveColor(int c) { actionsheetDestructiveColor = c; return this; }
        public Builder setActionsheetTypeface(Typeface f) { actionsheetTypeface = f; return this; }
        public Builder setActionsheetTextSize(int sp) { actionsheetTextSize = sp; return this; }

        public Builder build() {
            built = new CustomAlertDialogue(this);
            return this;
        }

        public Dialog show() {
            if (built == null) build();
            return built.show();
        }
    }
}
