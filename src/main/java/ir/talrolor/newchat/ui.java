/*
 * Builds and styles the chat screen's emoji picker from a set of static flags that start false and
 * are set by callers. applyDarkTheme or applyLightTheme installs fresh emoji and sticker themes,
 * colours them, and records which one ran in darkThemeActive. createEmojiPager then reads that
 * flag, together with showSmilesPage and simpleMode, when it assembles the pager for a message
 * field. A theme method is therefore expected to run before the pager is built; otherwise the
 * footer is created with darkThemeActive still false.
 */
package ir.talrolor.newchat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.EditTextWrapper;

import b4a.axemojiview.wrapper.AXEmojiManagerWrapper;
import b4a.axemojiview.wrapper.AXEmojiPagerWrapper;
import b4a.axemojiview.wrapper.AXEmojiThemeWrapper;
import b4a.axemojiview.wrapper.AXSingleEmojiViewWrapper;

public class ui 
{
	/**
	 * Created eagerly when the class loads; nothing in this file reads it.
	 */
	private static ui mostCurrent = new ui();
	/**
	 * References to the app's other modules; all start null and nothing in this class assigns
	 * them.
	 */
	public Common __c = null;
	public main _main = null;
	public home _home = null;
	public ipick _ipick = null;
	public iview _iview = null;
	public vchat _vchat = null;
	public languages _languages = null;
	public draww _draww = null;
	public shuser _shuser = null;
	public sockets _sockets = null;
	public shfind _shfind = null;
	public starter _starter = null;
	public csearch _csearch = null;
	public ecity _ecity = null;
	public eenv _eenv = null;
	public ename _ename = null;
	public entf _entf = null;
	public esen _esen = null;
	public espc _espc = null;
	public eunam _eunam = null;
	public firebasemessaging _firebasemessaging = null;
	public introh _introh = null;
	public minvit _minvit = null;
	public nclick _nclick = null;
	public signup _signup = null;

	/**
	 * Always throws, because this module is used only through its static members and has no object
	 * to hand out.
	 */
	public static Object getObject()
	{
		throw new RuntimeException("Code module does not support this method.");
	}
 
	/**
	 * With showSmilesPage false, no page is added here, so the pager starts empty. The local
	 * emojiManager is used only to look up the icon resource id for the smiles tab.
	 */
	public static AXEmojiPagerWrapper createEmojiPager(BA ba,  EditTextWrapper edtMessage) throws  Exception
    { 
		
	  AXEmojiPagerWrapper pager = new AXEmojiPagerWrapper();
      AXEmojiManagerWrapper emojiManager = new AXEmojiManagerWrapper();  
      // The pager is initialized before any page or the edit text is attached, and "Pager" is the
      // prefix for its events.
      pager.Initialize(ba, "Pager");
       
      if (showSmilesPage)  
      { 
         AXSingleEmojiViewWrapper smiles = new AXSingleEmojiViewWrapper();
         smiles.Initialize(ba, "");
		 pager.AddPage(smiles.getObject(), emojiManager.GetDrawableResourceID("ic_msg_panel_smiles")); 
      }   
     
      pager.setEditText(edtMessage.getObject()); 
	    		 
      // In simple mode a customfooter is attached instead, and the theme methods turn the built-in
      // footer off. It receives darkThemeActive, so the theme must be chosen before this call.
      if (simpleMode)
      {
           customfooter footerHandler = new customfooter(); 
           footerHandler._initialize(ba, pager, darkThemeActive); 
      }
  
      
      return pager; 
    }
	/**
	 * Configuration flags read by the methods below; each stays false until a caller sets it.
	 */
	public static boolean simpleMode, footerEnabled, darkVariant;
	public static boolean showSmilesPage;
	/**
	 * Written only by the two theme methods and reset by _process_globals.
	 */
	public static boolean darkThemeActive;	
	
	/**
	 * Installs a new emoji theme and a new sticker theme first, then sets every colour through the
	 * getters, so the values land on the installed objects. It returns an empty string, as every
	 * sub in this module does.
	 */
	public static String applyDarkTheme(BA ba) throws Exception
	{
		darkThemeActive = true;
		AXEmojiManagerWrapper emojiManager = new AXEmojiManagerWrapper();  
		AXEmojiThemeWrapper st = new AXEmojiThemeWrapper();
		st.Initialize();
		AXEmojiThemeWrapper et = new AXEmojiThemeWrapper();
		et.Initialize();
		emojiManager.setStickerViewTheme(st);
		emojiManager.setEmojiViewTheme(et);
		// The footer shows only when footerEnabled is true and simpleMode is false; for example,
		// footerEnabled=true with simpleMode=true gives false.
		emojiManager.getEmojiViewTheme().setFooterEnabled(footerEnabled && Common.Not(simpleMode));
		emojiManager.getEmojiViewTheme().setSelectionColor(0xFF82ADD9);
		emojiManager.getEmojiViewTheme().setSelectedColor(0xFF82ADD9);
		emojiManager.getEmojiViewTheme().setFooterSelectedItemColor(0xFF82ADD9);
		emojiManager.getEmojiViewTheme().setBackgroundColor(0xFF1E2632);
		emojiManager.getEmojiViewTheme().setCategoryColor(0xFF1E2632);
		emojiManager.getEmojiViewTheme().setFooterBackgroundColor(0xFF1E2632);
		emojiManager.getEmojiViewTheme().setVariantPopupBackgroundColor(0xFF232D3A);
		emojiManager.getEmojiViewTheme().setVariantDividerEnabled(false);
		emojiManager.getEmojiViewTheme().setDividerColor(0xFF1B242D);
		emojiManager.getEmojiViewTheme().setDefaultColor(0xFF677382);
		emojiManager.getEmojiViewTheme().setTitleColor(0xFF677382);
		
		emojiManager.getStickerViewTheme().setSelectionColor(0xFF82ADD9);
		emojiManager.getStickerViewTheme().setSelectedColor(0xFF82ADD9);
		emojiManager.getStickerViewTheme().setBackgroundColor(0xFF1E2632);
		emojiManager.getStickerViewTheme().setCategoryColor(0xFF1E2632);
		emojiManager.getStickerViewTheme().setDividerColor(0xFF1B242D);
		emojiManager.getStickerViewTheme().setDefaultColor(0xFF677382);

		// This block runs after the base colours, so its calls overwrite the selection and
		// category colours set above.
		if (darkVariant)
		{
			emojiManager.getEmojiViewTheme().setSelectionColor(Colors.Transparent);
			emojiManager.getEmojiViewTheme().setCategoryColor(0xFF232D3A);
			emojiManager.getEmojiViewTheme().setFooterBackgroundColor(0xFF232D3A);
			emojiManager.getEmojiViewTheme().setAlwaysShowDivider(true);
			
			emojiManager.getStickerViewTheme().setCategoryColor(0xFF232D3A);
			emojiManager.getStickerViewTheme().setAlwaysShowDivider(true);
		}
		// The backspace category is turned off in simple mode and on otherwise.
		emojiManager.setBackspaceCategoryEnabled(Common.Not(simpleMode));
		
		
		
		return "";
		
	}
	/**
	 * Sets far fewer properties than the dark theme, so anything not set keeps the value the
	 * freshly initialized theme starts with.
	 */
	public static String applyLightTheme(BA ba) throws Exception
	{
		darkThemeActive = false;
		
		AXEmojiManagerWrapper emojiManager = new AXEmojiManagerWrapper();  
		AXEmojiThemeWrapper st = new AXEmojiThemeWrapper();
		st.Initialize();
		AXEmojiThemeWrapper et = new AXEmojiThemeWrapper();
		et.Initialize();
		emojiManager.setStickerViewTheme(st);
		emojiManager.setEmojiViewTheme(et);
		emojiManager.getEmojiViewTheme().setFooterEnabled(footerEnabled && Common.Not(simpleMode));
		emojiManager.getEmojiViewTheme().setSelectionColor(0xffFF4081); 
		emojiManager.getEmojiViewTheme().setFooterSelectedItemColor(0xffFF4081); 
		 
		emojiManager.getStickerViewTheme().setSelectionColor(0xffFF4081);  
		
		 
		// darkVariant applies here too: selection becomes transparent and the category and footer
		// backgrounds become white.
		if (darkVariant)
		{
			emojiManager.getEmojiViewTheme().setSelectionColor(Colors.Transparent);
			emojiManager.getEmojiViewTheme().setSelectedColor(0xffFF4081);
			emojiManager.getEmojiViewTheme().setCategoryColor(Common.Colors.White);
			emojiManager.getEmojiViewTheme().setFooterBackgroundColor(Common.Colors.White);
			emojiManager.getEmojiViewTheme().setAlwaysShowDivider(true);
			
			emojiManager.getStickerViewTheme().setSelectedColor(0xffFF4081);
			emojiManager.getStickerViewTheme().setCategoryColor(Common.Colors.White);
			emojiManager.getStickerViewTheme().setAlwaysShowDivider(true);
		}
		emojiManager.setBackspaceCategoryEnabled(Common.Not(simpleMode));
		return ""; 
	}

	/**
	 * Resets all five static flags to false.
	 */
	public static String _process_globals() throws Exception
	{
		showSmilesPage = false;
		footerEnabled = false;
		darkVariant = false;
		simpleMode = false;
		darkThemeActive = false;
		return "";
	}
}
