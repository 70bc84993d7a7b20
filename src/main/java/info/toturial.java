/*
 * Shows a seven-page swipe tutorial with a row of seven indicator dots and a skip link that closes
 * it. onCreate finds the dots and the pager and hands them to CustomPagerAdapter, whose
 * constructor highlights the first dot and installs a page-change listener. That listener stores
 * the selected page in the activity's currentPage field. On each scroll-state change it repaints
 * the dots so that only that page's dot uses the highlighted drawable. instantiateItem wraps each
 * page layout in a shared pager_item frame and starts frame animations on pages 0, 4 and 5.
 */
package info;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleren.utilities.AnimationUtilities;
import com.ixreto.android.addit.R;

public class toturial extends Activity {
	// Declare Variables
	int currentPage = 0;
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;
	ImageView dot4;
	ImageView dot5;
	ImageView dot6;
	ImageView dot7;
	TextView skip;
	/**
	 * The page view most recently inflated by instantiateItem. It is overwritten for each page, so
	 * it does not track the page on screen.
	 */
	View itemView2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.toturial);

		// Locate the page indicator dots
		dot1 = (ImageView) findViewById(R.id.dot1);
		dot2 = (ImageView) findViewById(R.id.dot2);
		dot3 = (ImageView) findViewById(R.id.dot3);
		dot4 = (ImageView) findViewById(R.id.dot4);
		dot5 = (ImageView) findViewById(R.id.dot5);
		dot6 = (ImageView) findViewById(R.id.dot6);
		dot7 = (ImageView) findViewById(R.id.dot7);
		skip = (TextView) findViewById(R.id.skipimg);
	
		// Locate the ViewPager
		ViewPager mViewPager = (ViewPager) findViewById(R.id.MyPager);

		CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(toturial.this, mViewPager, dot1,dot2,dot3,dot4,dot5,dot6,dot7);

		// The skip text gets its click listener through AnimationUtilities, with "#ffffff" passed
		// as a color. Tapping it calls onBackPressed, which leaves the tutorial just as the back
		// key would.
		AnimationUtilities.maketextcolorclickfromblack(skip, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				toturial.this.onBackPressed();
			}
		}, "#ffffff");
		

		// Binds the ViewPager to adapter
		mViewPager.setAdapter(mCustomPagerAdapter);
	}
	
	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;
		
		/**
		 * The order here is the page order. Its length, 7, is what getCount returns, and it has to
		 * match the seven dots because the listener recolors only pages 0 to 6.
		 */
		int[] mResources = {
				R.layout.tot_page1,
				R.layout.tot_page2,
				R.layout.tot_page3,
				R.layout.tot_page4,
				R.layout.tot_page5,
				R.layout.tot_page6,
				R.layout.tot_page7
		};

		public CustomPagerAdapter(Context context, ViewPager pager,ImageView v1,ImageView v2,ImageView v3,ImageView v4,ImageView v5,ImageView v6,ImageView v7) {
			
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			try {
				mResources[0] = R.layout.tot_page1;
				mResources[1] = R.layout.tot_page2;
				mResources[2] = R.layout.tot_page3;
				mResources[3] = R.layout.tot_page4;
				mResources[4] = R.layout.tot_page5;
				mResources[5] = R.layout.tot_page6;
				mResources[6] = R.layout.tot_page7;

			} catch (Exception e) {
			}
				
				
				// Sets the starting state: the pager opens on page 0 and no scroll has happened
				// yet, so the first dot is highlighted here.
				v1.setImageResource(R.drawable.g_b_m);
				v2.setImageResource(R.drawable.g_b);
				v3.setImageResource(R.drawable.g_b);
				v4.setImageResource(R.drawable.g_b);
				v5.setImageResource(R.drawable.g_b);
				v6.setImageResource(R.drawable.g_b);
				v7.setImageResource(R.drawable.g_b);

				try {
					pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {

							currentPage = position;

						}

						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageScrollStateChanged(int state) {
							// The dots are repainted on every scroll-state change, whether
							// dragging, settling or idle, not only when idle. Each repaint uses
							// currentPage as the latest onPageSelected left it.
							if (state == ViewPager.SCROLL_STATE_IDLE) {
								getCount();
							}
							// Highlight the dot of the current page
							if (currentPage == 0) {

								v1.setImageResource(R.drawable.g_b_m);
								v2.setImageResource(R.drawable.g_b);
								v3.setImageResource(R.drawable.g_b);
								v4.setImageResource(R.drawable.g_b);
								v5.setImageResource(R.drawable.g_b);
								v6.setImageResource(R.drawable.g_b);
								v7.setImageResource(R.drawable.g_b);

							}else if (currentPage == 1) {

								// Every branch sets all seven dots, so the old highlight is
								// cleared whatever page it was on. For example, a swipe from page
								// 2 to page 3 turns dot3 back to g_b and makes dot4 g_b_m.
								v1.setImageResource(R.drawable.g_b);
								v2.setImageResource(R.drawable.g_b_m);
								v3.setImageResource(R.drawable.g_b);
								v4.setImageResource(R.drawable.g_b);
								v5.setImageResource(R.drawable.g_b);
								v6.setImageResource(R.drawable.g_b);
								v7.setImageResource(R.drawable.g_b);

							}else if (currentPage == 2) {

								v1.setImageResource(R.drawable.g_b);
								v2.setImageResource(R.drawable.g_b);
								v3.setImageResource(R.drawable.g_b_m);
								v4.setImageResource(R.drawable.g_b);
								v5.setImageResource(R.drawable.g_b);
								v6.setImageResource(R.drawable.g_b);
								v7.setImageResource(R.drawable.g_b);

							}else if (currentPage == 3) {

								v1.setImageResource(R.drawable.g_b);
								v2.setImageResource(R.drawable.g_b);
								v3.setImageResource(R.drawable.g_b);
								v4.setImageResource(R.drawable.g_b_m);
								v5.setImageResource(R.drawable.g_b);
								v6.setImageResource(R.drawable.g_b);
								v7.setImageResource(R.drawable.g_b);

							}else if (currentPage == 4) {
								v1.setImageResource(R.drawable.g_b);
								v2.setImageResource(R.drawable.g_b);
								v3.setImageResource(R.drawable.g_b);
								v4.setImageResource(R.drawable.g_b);
								v5.setImageResource(R.drawable.g_b_m);
								v6.setImageResource(R.drawable.g_b);
								v7.setImageResource(R.drawable.g_b);
							}else if (currentPage == 5) {
								v1.setImageResource(R.drawable.g_b);
								v2.setImageResource(R.drawable.g_b);
								v3.setImageResource(R.drawable.g_b);
								v4.setImageResource(R.drawable.g_b);
								v5.setImageResource(R.drawable.g_b);
								v6.setImageResource(R.drawable.g_b_m);
								v7.setImageResource(R.drawable.g_b);
							}else if (currentPage == 6) {
								v1.setImageResource(R.drawable.g_b);
								v2.setImageResource(R.drawable.g_b);
								v3.setImageResource(R.drawable.g_b);
								v4.setImageResource(R.drawable.g_b);
								v5.setImageResource(R.drawable.g_b);
								v6.setImageResource(R.drawable.g_b);
								v7.setImageResource(R.drawable.g_b_m);
							}
						}
					});
				} catch (Exception e) {
				}
		}

		@Override
		public int getCount() {
			return mResources.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The cast means pager_item's root view must be a LinearLayout, and destroyItem relies
			// on the same cast. Matching by identity works because instantiateItem returns exactly
			// the view it added.
			return view == ((LinearLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Each page takes two inflations: the shared pager_item frame, then the page's own
			// layout, which goes inside the frame's RelativeLayout. attachToRoot is false because
			// both views are added by hand below.
			View itemView = mLayoutInflater.inflate(R.layout.pager_item,
					container, false);

			
			RelativeLayout rlrlrlOFPAGERINSIDE = (RelativeLayout) itemView.findViewById(R.id.rlrlrlOFPAGERINSIDE);

			itemView2 = mLayoutInflater.inflate(mResources[position],container, false);

			
			// Pages 0, 4 and 5 carry frame animations, and each starts when its page is
			// instantiated. The ViewPager can instantiate a neighbouring page before it is shown.
			if (position == 0) {
				// Locate the animated image of the first page
				 ImageView imgOfTot1 = (ImageView) itemView2.findViewById(R.id.imgOfTot1);
				// Set the resource id as background of image
				imgOfTot1.setBackgroundResource(R.drawable.a_how_to);
			    // The cast holds only if the drawable resource is an animation list; any other
			    // drawable type throws ClassCastException here.
			    AnimationDrawable progressAnimation = (AnimationDrawable)imgOfTot1.getBackground();
			    progressAnimation.start();
				
				
			}		

			if (position == 4) {

			    ImageView imgOfTot2 = (ImageView) itemView2.findViewById(R.id.imgtot5ss);
			    imgOfTot2.setBackgroundResource(R.drawable.b_how_to);
			    AnimationDrawable progressAnimation2 = (AnimationDrawable)imgOfTot2.getBackground();
			    progressAnimation2.start();
			}
			if (position == 5) {
				
			    ImageView imgOfTot2 = (ImageView) itemView2.findViewById(R.id.imgOfTot6);
			    imgOfTot2.setBackgroundResource(R.drawable.c_how_to);
			    AnimationDrawable progressAnimation2 = (AnimationDrawable)imgOfTot2.getBackground();
			    progressAnimation2.start();
			}

			rlrlrlOFPAGERINSIDE.addView(itemView2);
			// PagerAdapter expects instantiateItem to add its view to the container. The returned
			// frame is the object that isViewFromObject and destroyItem later receive.
			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the frame added in instantiateItem, and the inner page view goes with it.
			container.removeView((LinearLayout) object);
		}
	}
}
