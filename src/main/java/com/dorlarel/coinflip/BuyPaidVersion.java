/*
 * Shows a screen that promotes the full version of the app. Two text views are made to accept taps
 * on their links, and a buy button opens a market search. A horizontal gallery shows five images
 * through the inner adapter. The adapter reads the theme's gallery item background once, when it
 * is built, and applies it to every image view it creates.
 */
package com.dorlarel.coinflip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

public class BuyPaidVersion extends Activity implements View.OnClickListener{
	
	private Button buttonBuy;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_paid_version);
		
		TextView t = (TextView) this.findViewById(R.id.buy_paid_version_text_bp);
		// LinkMovementMethod lets taps on links inside the text open them; without it the links
		// are drawn but do nothing.
		t.setMovementMethod(LinkMovementMethod.getInstance());
		
		t = (TextView) this.findViewById(R.id.checkout_mindthegap_bp);
		t.setMovementMethod(LinkMovementMethod.getInstance());
		
		//Buy button
		buttonBuy = (Button) findViewById(R.id.Button01);
		// The activity itself is the listener, so onClick only acts when the clicked view is
		// buttonBuy.
		buttonBuy.setOnClickListener(this);
		buttonBuy.setText(R.string.buy_text);
		
		 Gallery g = (Gallery) findViewById(R.id.gallery);
		 g.setAdapter(new ImageAdapter(this));
	}
	
	
	public void onClick(View view)
    {

		//For the "buy" button
	  if (view.equals(buttonBuy))
      {
		  //open the market search for the CoinFlip Full app
    	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:com.dorlarel.CoinFlipFullFree"));
        startActivity(myIntent);		      	
      }		
   }
	
	public class ImageAdapter extends BaseAdapter {
        int mGalleryItemBackground;
        private Context mContext;

        private Integer[] mImageIds = {
                R.drawable.coin_flip1,
                R.drawable.coin_flip2,
                R.drawable.coin_flip4,
                R.drawable.coin_flip5,
                R.drawable.coin_flip3,
        };

        public ImageAdapter(Context c) {
            mContext = c;
            // This calls the enclosing activity's obtainStyledAttributes to read
            // galleryItemBackground from the theme, falling back to 0 when it is unset; recycle
            // must come after the read.
            TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
            mGalleryItemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
            a.recycle();
        }

        public int getCount() {
            return mImageIds.length;
        }

        public Object getItem(int position) {
            // getItem and getItemId both just return the position.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call and convertView is ignored.
            ImageView i = new ImageView(mContext);
            i.setImageResource(mImageIds[position]);
            i.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY stretches each image to a fixed 188x250 pixels, whatever its aspect ratio.
            i.setLayoutParams(new Gallery.LayoutParams(188, 250));
            i.setBackgroundResource(mGalleryItemBackground);
            return i;
        }
    }

}
