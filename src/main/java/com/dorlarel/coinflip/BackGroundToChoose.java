package com.dorlarel.coinflip;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Lists the background thumbnails. The row the user taps is sent back to the caller as the result
 * code, so row order is what the caller stores.
 */
public class BackGroundToChoose extends ListActivity 
{

/* Array of (blank) labels, one per selectable background */
 String[] background_lables = 
 {
	   " ",
	   " ",
	   " "
	}; 
  
 /* Array of drawable ids of the background thumbnails */
 Integer[] background_icon_ids = {
   R.drawable.back_soccer1_tn,
   R.drawable.back_pool3_tn,
   R.drawable.back_wood3_tn
 };
 
 ImageView backgroundIcon;
 @Override
 public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState); 
       
   //uses BackgroundIconAdapter to put the images in the ListView
   setListAdapter(new  BackgroundIconAdapter(this));
 }
  
   //Adaptor class for the ListView               
   class BackgroundIconAdapter extends ArrayAdapter 
  {        
    Activity context;

     //Constructor
    BackgroundIconAdapter(Activity context) 
    {
      // The row count comes from background_lables. background_icon_ids needs at least as many
      // entries in the same order, or getView reads past its end.
      super(context, R.layout.background_row, background_lables);
      this.context = context;
    }
                                
    //inflates the row layout and sets the thumbnail image for the given position
    public View getView(int position, View convertView, ViewGroup parent) 
    {
     View row = context.getLayoutInflater().inflate(R.layout.background_row, null, false);
     ImageView icon = (ImageView) row.findViewById(R.id.background_icon);
     icon.setImageResource(background_icon_ids[position]);
     return(row);
    }
  }        
 
  @Override
  //Implementaion of the call back (invoked when an item from the ListView is selected)
  public void onListItemClick(ListView parent, 
                              View v, int position, long id) { 
      
	  Intent intent = new Intent(); 
	  // The chosen index travels as the result code; the empty intent carries no data. CoinFlip
	  // saves this value as "selectedBg".
	  setResult(position, intent); 
      finish(); 
  }   
}
