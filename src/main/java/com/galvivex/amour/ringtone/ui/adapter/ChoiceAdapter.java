/*
 * Supplies the five rows of the ringtone-use dialog: three checkbox rows for incoming call,
 * message and alarm, and two rows that lead to contact and color ring screens. The checkbox rows
 * keep their state in checkedStates through CheckChangeListener, and ApplyDialogListener reads
 * those states when the dialog is confirmed.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.MainActivity;

import java.util.ArrayList;

public final class ChoiceAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private int mode;
    /**
     * Holds one Boolean per checkbox row, at indices 0 to 2 only; rows 3 and 4 have no entry.
     */
    public ArrayList checkedStates;
    private RingInfo ringtone;
    
    public ChoiceAdapter(Context _context, RingInfo _ringinfo)
    {
    	super();
    	this.checkedStates = new ArrayList();
        this.context = _context;
        this.inflater = LayoutInflater.from(this.context);
        this.ringtone = _ringinfo;
        // mode is set to 1 here, so rows 3 and 4 pass the mode check and stay visible unless
        // another check hides them.
        this.mode = 1;
    	this.checkedStates.add(Boolean.valueOf(false));
    	this.checkedStates.add(Boolean.valueOf(false));
    	this.checkedStates.add(Boolean.valueOf(false));
    }
    
    @Override
    public final int getCount()
    {
    	// Fixed at five rows, matching the five positions handled in getView.
    	return 5;
    }
    
    @Override
    public final Object getItem(int position)
    {
    	return Integer.valueOf(position);
    }
    
 	@Override
 	public final long getItemId(int position)
 	{
 		return position;
 	}
 	
    @Override
	public final View getView(int position, View rowView, ViewGroup group) 
    {
    	// A recycled row is reused, and its visibility is reset below because it may have been
    	// hidden earlier while it showed position 3 or 4.
    	if (rowView == null)
    		rowView = this.inflater.inflate(R.layout.ringtone_set_item, null, false);
    	TextView textView = (TextView)rowView.findViewById(R.id.lePset2);
        CheckBox checkBox = (CheckBox)rowView.findViewById(R.id.chk);
    	ImageView imageView = (ImageView)rowView.findViewById(R.id.check_enable);
    	
    	rowView.setVisibility(View.VISIBLE);
    	if (position == 0)
    	{
    		textView.setText("设置为来电铃声");
    		checkBox.setVisibility(View.VISIBLE);
    		imageView.setVisibility(View.GONE);
    	}
    	else if (position == 1)
    	{
    		textView.setText("设置为信息铃声");
    		checkBox.setVisibility(View.VISIBLE);
    		imageView.setVisibility(View.GONE);
    	}
    	else if (position == 2)
    	{
    		textView.setText("设置为闹钟铃声");
    		checkBox.setVisibility(View.VISIBLE);
    		imageView.setVisibility(View.GONE);
    	}
    	else if (position == 3)
    	{
    		textView.setText("批量设置联系人铃声");
    		checkBox.setVisibility(View.GONE);
    		imageView.setVisibility(View.VISIBLE);
    		if (this.mode == 0)
        		rowView.setVisibility(View.GONE);
    		else
    			rowView.setVisibility(View.VISIBLE);
    	}
    	else if (position == 4)
    	{
    		textView.setText("彩铃设置");
    		checkBox.setVisibility(View.GONE);
    		imageView.setVisibility(View.VISIBLE);
    		if (this.mode == 0)
        		rowView.setVisibility(View.GONE);
    		else
    			rowView.setVisibility(View.VISIBLE);
    		// This check runs after the mode check, so the final visibility of row 4 follows
    		// MainActivity.colorRingEnabled.
    		if (MainActivity.colorRingEnabled == false)
    			rowView.setVisibility(View.GONE);
    		else
    			rowView.setVisibility(View.VISIBLE);
    	}
    	// A new listener is attached on every bind, so a recycled checkbox writes to the position
    	// it currently shows.
    	checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
    	// Rows 0 to 2 toggle their checkbox when tapped anywhere on the row. Rows 3 and 4 get no
    	// row listener, which leaves their taps to the dialog's item listener,
    	// SetRingtoneDialogListener, and that listener acts on which values 3 and 4.
    	if ((position != 3) && (position != 4))
    		rowView.setOnClickListener(new ToggleCheckListener(this, checkBox));
    	return rowView;
    }
}
