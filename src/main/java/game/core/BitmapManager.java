/*
 * Loads every game image from the app's drawable resources, scales each one by the screen ratio,
 * and keeps it in one shared name-to-bitmap table that the rest of the game reads through
 * GetBitmap. GetInstance hands out the single lazily created instance. SetResource fills the
 * table, and AddBitmap does the scaling and insertion for each image. AddBitmap also writes the
 * spider movement steps into GameSettings as a side effect, so those values are set only once at
 * least one new image has been added. A lookup made before SetResource, or with a name that was
 * never added, returns null.
 */
package game.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obretix.mousevssnake.R;

import game.logic.GameSettings;

import java.util.HashMap;
import java.util.Map;

public class BitmapManager {

	/**
	 * Holds the screen-scaled bitmaps under exact, case-sensitive names; the first bitmap stored
	 * under a name is kept for the life of the instance and is never replaced or removed.
	 */
	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	
	/**
	 * Created on the first GetInstance call and then kept for the rest of the process, so every
	 * caller shares the same table.
	 */
	private static BitmapManager instance;
	
	/**
	 * Private so that GetInstance is the only way to obtain an instance.
	 */
	private BitmapManager () {
		
	}
	
	/**
	 * Creates the instance only when none exists yet; every later call returns that same object,
	 * together with the table it already holds.
	 */
	public static BitmapManager GetInstance() {
        if (instance == null)
              instance = new BitmapManager();
        return instance;
	}
	
	/**
	 * Decodes each drawable and registers it under its key, with one AddBitmap call per image in
	 * the order written here. Calling this again decodes every resource anew but stores nothing,
	 * because each key already exists, and the spider steps in GameSettings are then left as they
	 * were. Adding an image means adding a decode line here with a key not used elsewhere; reusing
	 * a key keeps the earlier image without any error.
	 */
	public void SetResource(Resources resources) {
		
		// turns off scaling
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inScaled off, BitmapFactory does not resize the image for the device density, so
		// the decoded pixel size is the file's own and the screen ratio applied in AddBitmap is
		// the only scaling.
		options.inScaled = false;
		// The same options object is reused for every decode below, so dithering stays off for all
		// of them as well.
		options.inDither = false;
		
		// tutorial
		AddBitmap("TUTORIAL1", BitmapFactory.decodeResource(resources, R.drawable.tutorial1_hd, options));		
		AddBitmap("TUTORIAL2", BitmapFactory.decodeResource(resources, R.drawable.tutorial2_hd, options));
		AddBitmap("TUTORIAL3", BitmapFactory.decodeResource(resources, R.drawable.tutorial3_hd, options));
		AddBitmap("TUTORIAL4", BitmapFactory.decodeResource(resources, R.drawable.tutorial4_hd, options));
		AddBitmap("TUTORIAL5", BitmapFactory.decodeResource(resources, R.drawable.tutorial5_hd, options));
		
		// timeout
		AddBitmap("TIMEOUT", BitmapFactory.decodeResource(resources, R.drawable.timeout_hd, options));
		
		// pattern
		AddBitmap("PATTERN", BitmapFactory.decodeResource(resources, R.drawable.pattern_hd, options));
		
		// hud
		AddBitmap("BEST_SCORE", BitmapFactory.decodeResource(resources, R.drawable.best_score_hd, options));
		AddBitmap("CURRENT_SCORE", BitmapFactory.decodeResource(resources, R.drawable.current_score_hd, options));
		AddBitmap("HIGHEST_LEVEL", BitmapFactory.decodeResource(resources, R.drawable.highest_level_hd, options));
		AddBitmap("CURRENT_LEVEL", BitmapFactory.decodeResource(resources, R.drawable.current_level_hd, options));
		AddBitmap("LEVEL", BitmapFactory.decodeResource(resources, R.drawable.level_hd, options));
				
		// main menu buttons
		AddBitmap("BUTTON_MAINMENU", BitmapFactory.decodeResource(resources, R.drawable.button_mainmenu_hd, options));
		AddBitmap("BUTTON_MAINMENU_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_mainmenu_selected_hd, options));
		AddBitmap("BUTTON_RESUME", BitmapFactory.decodeResource(resources, R.drawable.button_resume_hd, options));
		AddBitmap("BUTTON_RESUME_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_resume_selected_hd, options));
		AddBitmap("BUTTON_PAUSE", BitmapFactory.decodeResource(resources, R.drawable.button_pause_hd, options));
		AddBitmap("BUTTON_PAUSE_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_pause_selected_hd, options));
		AddBitmap("BUTTON_RESTART", BitmapFactory.decodeResource(resources, R.drawable.button_restart_hd, options));
		AddBitmap("BUTTON_RESTART_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_restart_selected_hd, options));		
		AddBitmap("BUTTON_HOWTOPLAY_GAME", BitmapFactory.decodeResource(resources, R.drawable.button_howtoplay_hd, options));
		AddBitmap("BUTTON_HOWTOPLAY_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_howtoplay_selected_hd, options));
		AddBitmap("BUTTON_ABOUT_GAME", BitmapFactory.decodeResource(resources, R.drawable.button_about_hd, options));
		AddBitmap("BUTTON_ABOUT_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_about_selected_hd, options));
		AddBitmap("BUTTON_NEW_GAME", BitmapFactory.decodeResource(resources, R.drawable.button_new_game_hd, options));
		AddBitmap("BUTTON_NEW_GAME_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_new_game_selected_hd, options));
		AddBitmap("BUTTON_EXIT", BitmapFactory.decodeResource(resources, R.drawable.button_exit_hd, options));
		AddBitmap("BUTTON_EXIT_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_exit_selected_hd, options));
		AddBitmap("BUTTON_BACK", BitmapFactory.decodeResource(resources, R.drawable.button_back_hd, options));
		AddBitmap("BUTTON_BACK_SELECTED", BitmapFactory.decodeResource(resources, R.drawable.button_back_selected_hd, options));
		
		// menu paper
		AddBitmap("LABEL_MAIN_MENU", BitmapFactory.decodeResource(resources, R.drawable.label_main_menu_hd, options));
		AddBitmap("LABEL_ABOUT", BitmapFactory.decodeResource(resources, R.drawable.label_about_hd, options));
		AddBitmap("LABEL_ABOUT_DETAIL", BitmapFactory.decodeResource(resources, R.drawable.label_about_detail_hd, options));
		AddBitmap("LABEL_PAUSE_MENU", BitmapFactory.decodeResource(resources, R.drawable.label_pause_menu_hd, options));
		AddBitmap("LABEL_GAME_OVER_MENU", BitmapFactory.decodeResource(resources, R.drawable.label_game_over_menu_hd, options));
				
		// arrows buttons
		AddBitmap("BUTTON_ARROW_LEFT", BitmapFactory.decodeResource(resources, R.drawable.button_arrow_left_hd, options));
		AddBitmap("BUTTON_ARROW_RIGHT", BitmapFactory.decodeResource(resources, R.drawable.button_arrow_right_hd, options));
		
		//numbers
		AddBitmap("0", BitmapFactory.decodeResource(resources, R.drawable.zero_hd, options)); 
		// Large digits are keyed by the digit character alone, from "0" to "9", so each character
		// of a number's decimal string is itself a lookup key; the score and counter sets below
		// use the same digits behind an "s" or "ls" prefix.
		AddBitmap("1", BitmapFactory.decodeResource(resources, R.drawable.one_hd, options));
		AddBitmap("2", BitmapFactory.decodeResource(resources, R.drawable.two_hd, options));
		AddBitmap("3", BitmapFactory.decodeResource(resources, R.drawable.three_hd, options));
		AddBitmap("4", BitmapFactory.decodeResource(resources, R.drawable.four_hd, options));
		AddBitmap("5", BitmapFactory.decodeResource(resources, R.drawable.five_hd, options));
		AddBitmap("6", BitmapFactory.decodeResource(resources, R.drawable.six_hd, options));
		AddBitmap("7", BitmapFactory.decodeResource(resources, R.drawable.seven_hd, options));
		AddBitmap("8", BitmapFactory.decodeResource(resources, R.drawable.eight_hd, options));
		AddBitmap("9", BitmapFactory.decodeResource(resources, R.drawable.nine_hd, options));
		
		//numbers for scores
		AddBitmap("s0", BitmapFactory.decodeResource(resources, R.drawable.small_zero_hd, options));
		AddBitmap("s1", BitmapFactory.decodeResource(resources, R.drawable.small_one_hd, options));
		AddBitmap("s2", BitmapFactory.decodeResource(resources, R.drawable.small_two_hd, options));
		AddBitmap("s3", BitmapFactory.decodeResource(resources, R.drawable.small_three_hd, options));
		AddBitmap("s4", BitmapFactory.decodeResource(resources, R.drawable.small_four_hd, options));
		AddBitmap("s5", BitmapFactory.decodeResource(resources, R.drawable.small_five_hd, options));
		AddBitmap("s6", BitmapFactory.decodeResource(resources, R.drawable.small_six_hd, options));
		AddBitmap("s7", BitmapFactory.decodeResource(resources, R.drawable.small_seven_hd, options));
		AddBitmap("s8", BitmapFactory.decodeResource(resources, R.drawable.small_eight_hd, options));
		AddBitmap("s9", BitmapFactory.decodeResource(resources, R.drawable.small_nine_hd, options));
		// The percent sign in this set is keyed "PERCENTAGE" with no "s" prefix, while the counter
		// set uses "lPERCENTAGE"; lookups must use these exact spellings.
		AddBitmap("PERCENTAGE", BitmapFactory.decodeResource(resources, R.drawable.percentage_hd, options));
		
		//numbers for counters
		AddBitmap("ls0", BitmapFactory.decodeResource(resources, R.drawable.lsmall_zero_hd, options));
		AddBitmap("ls1", BitmapFactory.decodeResource(resources, R.drawable.lsmall_one_hd, options));
		AddBitmap("ls2", BitmapFactory.decodeResource(resources, R.drawable.lsmall_two_hd, options));
		AddBitmap("ls3", BitmapFactory.decodeResource(resources, R.drawable.lsmall_three_hd, options));
		AddBitmap("ls4", BitmapFactory.decodeResource(resources, R.drawable.lsmall_four_hd, options));
		AddBitmap("ls5", BitmapFactory.decodeResource(resources, R.drawable.lsmall_five_hd, options));
		AddBitmap("ls6", BitmapFactory.decodeResource(resources, R.drawable.lsmall_six_hd, options));
		AddBitmap("ls7", BitmapFactory.decodeResource(resources, R.drawable.lsmall_seven_hd, options));
		AddBitmap("ls8", BitmapFactory.decodeResource(resources, R.drawable.lsmall_eight_hd, options));
		AddBitmap("ls9", BitmapFactory.decodeResource(resources, R.drawable.lsmall_nine_hd, options));
		AddBitmap("lPERCENTAGE", BitmapFactory.decodeResource(resources, R.drawable.lpercentage_hd, options));
		
		//whitespace
		AddBitmap("WHITESPACE", BitmapFactory.decodeResource(resources, R.drawable.whitespace_hd, options));
		// Two blank glyphs, "WHITESPACE" and "sWHITESPACE", each sized by its own resource and
		// scaled like every other image.
		AddBitmap("sWHITESPACE", BitmapFactory.decodeResource(resources, R.drawable.swhitespace_hd, options));
		
		// spider
		AddBitmap("SPIDER_UP", BitmapFactory.decodeResource(resources, R.drawable.spider_up_hd, options));
		AddBitmap("SPIDER_DOWN", BitmapFactory.decodeResource(resources, R.drawable.spider_down_hd, options));
		AddBitmap("SPIDER_LEFT", BitmapFactory.decodeResource(resources, R.drawable.spider_left_hd, options));
		AddBitmap("SPIDER_RIGHT", BitmapFactory.decodeResource(resources, R.drawable.spider_right_hd, options));
		
		// structures 
		AddBitmap("BLOCK", BitmapFactory.decodeResource(resources, R.drawable.block_hd, options));
		AddBitmap("LIFE", BitmapFactory.decodeResource(resources, R.drawable.life_hd, options));
		AddBitmap("LIFE_EMPTY", BitmapFactory.decodeResource(resources, R.drawable.life_empty_hd, options));
		
		// background
		AddBitmap("BCK", BitmapFactory.decodeResource(resources, R.drawable.bck_hd, options));
		
		// grass
		AddBitmap("GRASS", BitmapFactory.decodeResource(resources, R.drawable.grass_hd, options));
		AddBitmap("GRASS1", BitmapFactory.decodeResource(resources, R.drawable.grass1_hd, options));
		AddBitmap("GRASS2", BitmapFactory.decodeResource(resources, R.drawable.grass2_hd, options));
		AddBitmap("GRASS3", BitmapFactory.decodeResource(resources, R.drawable.grass3_hd, options));
		AddBitmap("GRASS4", BitmapFactory.decodeResource(resources, R.drawable.grass4_hd, options));
				
		// grass original colours
		AddBitmap("GRASSOC1", BitmapFactory.decodeResource(resources, R.drawable.grassoc1_hd, options));
		AddBitmap("GRASSOC2", BitmapFactory.decodeResource(resources, R.drawable.grassoc2_hd, options));
		AddBitmap("GRASSOC3", BitmapFactory.decodeResource(resources, R.drawable.grassoc3_hd, options));
		AddBitmap("GRASSOC4", BitmapFactory.decodeResource(resources, R.drawable.grassoc4_hd, options));
		
		// grass inverted colours
		AddBitmap("GRASSIC1", BitmapFactory.decodeResource(resources, R.drawable.grassic1, options));
		AddBitmap("GRASSIC2", BitmapFactory.decodeResource(resources, R.drawable.grassic2, options));
		AddBitmap("GRASSIC3", BitmapFactory.decodeResource(resources, R.drawable.grassic3, options));
		AddBitmap("GRASSIC4", BitmapFactory.decodeResource(resources, R.drawable.grassic4, options));
				
		// flower
		AddBitmap("FLOWER", BitmapFactory.decodeResource(resources, R.drawable.flower, options));
	
		// head
		AddBitmap("HEAD_UP", BitmapFactory.decodeResource(resources, R.drawable.head_up_hd, options));
		AddBitmap("HEAD_DOWN", BitmapFactory.decodeResource(resources, R.drawable.head_down_hd, options));
		AddBitmap("HEAD_LEFT", BitmapFactory.decodeResource(resources, R.drawable.head_left_hd, options));
		AddBitmap("HEAD_RIGHT", BitmapFactory.decodeResource(resources, R.drawable.head_right_hd, options));
		
		// body
		AddBitmap("BODY_UP", BitmapFactory.decodeResource(resources, R.drawable.body_up_hd, options));
		AddBitmap("BODY_DOWN", BitmapFactory.decodeResource(resources, R.drawable.body_down_hd, options));
		AddBitmap("BODY_LEFT", BitmapFactory.decodeResource(resources, R.drawable.body_left_hd, options));
		AddBitmap("BODY_RIGHT", BitmapFactory.decodeResource(resources, R.drawable.body_right_hd, options));
		
		// animated parts 
		AddBitmap("SNAKEH", BitmapFactory.decodeResource(resources, R.drawable.snakeh_hd, options));
		AddBitmap("SNAKEV", BitmapFactory.decodeResource(resources, R.drawable.snakev_hd, options));
		AddBitmap("SNAKEC1", BitmapFactory.decodeResource(resources, R.drawable.snakec1_hd, options));
		AddBitmap("SNAKEC2", BitmapFactory.decodeResource(resources, R.drawable.snakec2_hd, options));
		AddBitmap("SNAKEC3", BitmapFactory.decodeResource(resources, R.drawable.snakec3_hd, options));
		AddBitmap("SNAKEC4", BitmapFactory.decodeResource(resources, R.drawable.snakec4_hd, options));
	
		// tail
		AddBitmap("TAIL_DOWN", BitmapFactory.decodeResource(resources, R.drawable.tail_down_hd, options));
		AddBitmap("TAIL_UP", BitmapFactory.decodeResource(resources, R.drawable.tail_up_hd, options));
		AddBitmap("TAIL_LEFT", BitmapFactory.decodeResource(resources, R.drawable.tail_left_hd, options));
		AddBitmap("TAIL_RIGHT", BitmapFactory.decodeResource(resources, R.drawable.tail_right_hd, options));
		
		// spiked head
		AddBitmap("SHEAD_DOWN", BitmapFactory.decodeResource(resources, R.drawable.shead_down_hd, options));
		AddBitmap("SHEAD_UP", BitmapFactory.decodeResource(resources, R.drawable.shead_up_hd, options));
		AddBitmap("SHEAD_LEFT", BitmapFactory.decodeResource(resources, R.drawable.shead_left_hd, options));
		AddBitmap("SHEAD_RIGHT", BitmapFactory.decodeResource(resources, R.drawable.shead_right_hd, options));
		
		// mouse shadow
		AddBitmap("MOUSE_SHADDOW_V", BitmapFactory.decodeResource(resources, R.drawable.mouse_shaddow_v_hd, options)); 
		// Keys are matched exactly, so callers must use the "SHADDOW" spelling as written here.
		AddBitmap("MOUSE_SHADDOW_H", BitmapFactory.decodeResource(resources, R.drawable.mouse_shaddow_h_hd, options));
		
		// snake shadow
		AddBitmap("SNAKE_SHADDOW", BitmapFactory.decodeResource(resources, R.drawable.snake_shaddow_hd, options));

	}
	
	/**
	 * Scales one decoded bitmap by the current screen ratio and stores the result under the name,
	 * unless the name is already taken.
	 */
	private void AddBitmap(String name, Bitmap bitmap) {
		// A duplicate name skips this whole block: the new bitmap is neither scaled nor stored,
		// and the spider steps are not recalculated.
		if (!bitmaps.containsKey(name)) {
			// The bitmap must not be null; a failed decode passed in here would throw a
			// NullPointerException at getWidth.
			int originalWidth = bitmap.getWidth();
			int originalHeight = bitmap.getHeight();
			
			// The ratio is read on every call rather than cached, so images added after the ratio
			// changes are scaled with the new value, while earlier ones keep their old size.
			float ratio = ScreenManager.GetInstance().GetScreenRatio();
			
			// calculates move increment
			GameSettings.SpiderMoveIncrement = (int) (ratio * 30.0f);
			// Rounds the step down to a multiple of 3 with at most two decrements, since any
			// integer is at most 2 above one; the loop breaks as soon as the remainder is zero.
			// Example: ratio 1.25 gives 37 (from 37.5), then 36, which divides by 3; ratio 1.5
			// gives 45 and stops at once.
			for (int i = 0; i < 3; i++)
				if (GameSettings.SpiderMoveIncrement % 3 != 0) 
					GameSettings.SpiderMoveIncrement--;
				else break;
			// Because the step above is a multiple of 3, this third is exact: 36 gives 12 and 45
			// gives 15. A ratio small enough to make the step 0 makes both values 0.
			GameSettings.SpiderMoveIncrement2 = GameSettings.SpiderMoveIncrement / 3;
						
			// The new sizes are truncated to int, so a 100x50 image at ratio 1.25 becomes 125x62;
			// the true flag turns on bilinear filtering. If either size truncates to 0,
			// createScaledBitmap throws IllegalArgumentException.
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int)(originalWidth * ratio), (int)(originalHeight * ratio), true);
			// At ratio 1 the sizes match and createScaledBitmap returns the source bitmap itself,
			// so the table may hold the decoded object rather than a copy.
			bitmaps.put(name, resizedBitmap);
		}
	}
	
	/**
	 * Returns the bitmap stored under the exact name, or null when the name was never added or
	 * SetResource has not run yet.
	 */
	public Bitmap GetBitmap(String name) {
		return bitmaps.get(name);
	}
}
