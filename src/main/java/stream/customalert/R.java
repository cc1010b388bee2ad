package stream.customalert;

import anywheresoftware.b4a.BA;

public class R {

	public static final class id {
		public static int main_layout = BA.applicationContext.getResources().getIdentifier("main_layout","id", BA.packageName);
		public static int title = BA.applicationContext.getResources().getIdentifier("title","id", BA.packageName);
		public static int message = BA.applicationContext.getResources().getIdentifier("message","id", BA.packageName);
		public static int viewStubHorizontal = BA.applicationContext.getResources().getIdentifier("viewStubHorizontal","id", BA.packageName);
		public static int alertButtons = BA.applicationContext.getResources().getIdentifier("alertButtons","id", BA.packageName);
		public static int alerttext = BA.applicationContext.getResources().getIdentifier("alerttext","id", BA.packageName);
		public static int blurview = BA.applicationContext.getResources().getIdentifier("blurview","id", BA.packageName);
		public static int cancel = BA.applicationContext.getResources().getIdentifier("cancel","id", BA.packageName);
		public static int blurview_button = BA.applicationContext.getResources().getIdentifier("blurview_button","id", BA.packageName);
		public static int header_divider = BA.applicationContext.getResources().getIdentifier("header_divider","id", BA.packageName);
		public static int viewStubVertical = BA.applicationContext.getResources().getIdentifier("viewStubVertical","id", BA.packageName);
		public static int listview = BA.applicationContext.getResources().getIdentifier("listview","id", BA.packageName);
		public static int viewStubVerticalInput = BA.applicationContext.getResources().getIdentifier("viewStubVerticalInput","id", BA.packageName);
		public static int alertInput = BA.applicationContext.getResources().getIdentifier("alertInput","id", BA.packageName);
		public static int alert_input_layout = BA.applicationContext.getResources().getIdentifier("alert_input_layout","id", BA.packageName);
		public static int alert_input_text = BA.applicationContext.getResources().getIdentifier("alert_input_text","id", BA.packageName);
		public static int button_divider = BA.applicationContext.getResources().getIdentifier("button_divider","id", BA.packageName);

	}
	
	public static final class styleable {
		public static int BlurView = BA.applicationContext.getResources().getIdentifier("BlurView","styleable", BA.packageName);
		public static int BlurView_blurOverlayColor = BA.applicationContext.getResources().getIdentifier("BlurView_blurOverlayColor","styleable", BA.packageName);
	}
	
	public static final class style {
		public static int CustomDialog = BA.applicationContext.getResources().getIdentifier("CustomDialog","style", BA.packageName);
		public static int CustomDialogAnimation = BA.applicationContext.getResources().getIdentifier("CustomDialogAnimation","style", BA.packageName);
		public static int CustomActionsheetAnimation = BA.applicationContext.getResources().getIdentifier("CustomActionsheetAnimation","style", BA.packageName);
	}
	
	public static final class color {
		public static int negative = BA.applicationContext.getResources().getIdentifier("negative","color", BA.packageName);
		public static int divider = BA.applicationContext.getResources().getIdentifier("divider","color", BA.packageName);
		public static int positive = BA.applicationContext.getResources().getIdentifier("positive","color", BA.packageName);
	}

	public static final class layout {
		public static int alert = BA.applicationContext.getResources().getIdentifier("alert","layout", BA.packageName);
		public static int alert_actionsheet = BA.applicationContext.getResources().getIdentifier("alert_actionsheet","layout", BA.packageName);
		public static int alert_input = BA.applicationContext.getResources().getIdentifier("alert_input","layout", BA.packageName);
		public static int alert_button = BA.applicationContext.getResources().getIdentifier("alert_button","layout", BA.packageName);
		public static int alert_input_line = BA.applicationContext.getResources().getIdentifier("alert_input_line","layout", BA.packageName);
		public static int alert_input_box = BA.applicationContext.getResources().getIdentifier("alert_input_box","layout", BA.packageName);

	}
		
	public static final class dimen {
		public static int size_divider = BA.applicationContext.getResources().getIdentifier("size_divider","dimen", BA.packageName);
		
	}
}
