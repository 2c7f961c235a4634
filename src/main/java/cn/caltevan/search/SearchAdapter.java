/*
 * Merges three lists into one sectioned adapter for a sticky-header list. The constructor labels
 * each row with its section letter plus its index within the section, then finds the section
 * starts by scanning for changes of leading letter. getView and getHeaderView both route positions
 * through those starts, and getHeaderId groups rows by leading letter.
 */
package cn.caltevan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.raltetia.shot.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SearchAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	/**
	 * Row labels, for example "B3" for the fourth organization row; only the first character is
	 * used for grouping.
	 */
	private String[] mCountries;
	/**
	 * Holds the three list sizes at first, then the constructor overwrites it with section start
	 * positions.
	 */
	private int[] mSectionIndices=new int[3];
	/**
	 * Prefixes for the three sections, replaced after construction by the letters actually
	 * present.
	 */
	private Character[] mSectionLetters = {'A','B','C'};
	private LayoutInflater mInflater;
	private final Context mContext;
	
	public SearchAdapter(Context context, List<String> fansData,List<String> organizationData,List<String> startData) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mSectionIndices[0]=fansData.size();
		mSectionIndices[1]=organizationData.size();
		mSectionIndices[2]=startData.size();
		/*SET LIST ITEMS*/
		mCountries=new String[fansData.size()+organizationData.size()+startData.size()];
		for(int i = 0 ; i < fansData.size() ; i++) {
			mCountries[i] = mSectionLetters[0].toString() + i;
		}
		for(int i = 0 ; i < organizationData.size() ; i++) {
			mCountries[fansData.size() + i] =   mSectionLetters[1].toString() + i;
		}
		for(int i = 0 ; i < startData.size() ; i++) {
			mCountries[fansData.size()+organizationData.size() + i] =   mSectionLetters[2].toString() + i;
		}
		// Order matters: getSectionLetters reads the new start positions. With sizes 5, 5, 5 the
		// starts become {0, 5, 10} and the letters {A, B, C}.
		mSectionIndices= getSectionIndices();
		mSectionLetters= getSectionLetters();
	}

	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		// Reads the first label, so the three lists together must hold at least one entry.
		char lastFirstChar = mCountries[0].charAt(0);
		sectionIndices.add(0);
		for (int i = 1; i < mCountries.length; i++) {
			if (mCountries[i].charAt(0) != lastFirstChar) {
				lastFirstChar = mCountries[i].charAt(0);
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}

	private Character[] getSectionLetters() {
		Character[] letters = new Character[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			letters[i] = mCountries[mSectionIndices[i]].charAt(0);
		}
		return letters;
	}

	@Override
	public int getCount() {
		return mCountries.length;
	}

	@Override
	public Object getItem(int position) {
		return mCountries[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 View rbView = null;
		 // With starts {0, 5, 10} and 15 rows, rows 0–4 get fans items, 5–8 organization items, 9
		 // a fans item, 10–13 star items and 14 a fans item. A recycled view is reused only if it
		 // already has the wanted class.
		 if(mSectionIndices[0]<=position&&position<mSectionIndices[1]){
			 if(position==mSectionIndices[1]-1){
				 if(convertView == null){
					 rbView  = new SearchFansItem(mContext);
				 }else{
					 if(!(convertView instanceof SearchFansItem)){
						 rbView  = new SearchFansItem(mContext);
					 }else{
						 rbView  = convertView;
					 }
				 }
			 }else{
				 if(convertView == null){
					 rbView  = new SearchFansItem(mContext);
				 }else{
					 if(!(convertView instanceof SearchFansItem)){
						 rbView  = new SearchFansItem(mContext);
					 }else{
						 rbView  = convertView;
					 }
				 }
			 }
		 }else if(mSectionIndices[1]<=position&&position<mSectionIndices[2]){
			 if(position==mSectionIndices[2]-1){
				 if(convertView == null){
					 rbView  = new SearchFansItem(mContext);
				 }else{
					 if(!(convertView instanceof SearchFansItem)){
						 rbView  = new SearchFansItem(mContext);
					 }else{
						 rbView  = convertView;
					 }
				 }
			 }else{
				 if(convertView == null){
					 rbView  = new SearchOrganizationItem(mContext);
				 }else{
					 if(!(convertView instanceof SearchOrganizationItem)){
						 rbView  = new SearchOrganizationItem(mContext);
					 }else{
						 rbView  = convertView;
					 }
				 }
			 }
		 }else{
			 if(position==mCountries.length-1){
				 if(convertView == null){
					 rbView  = new SearchFansItem(mContext);
				 }else{
					 if(!(convertView instanceof SearchFansItem)){
						 rbView  = new SearchFansItem(mContext);
					 }else{
						 rbView  = convertView;
					 }
				 }
			 }else{
				 if(convertView == null){
					 rbView  = new SearchStartItem(mContext);
				 }else{
					 if(!(convertView instanceof SearchStartItem)){
						 rbView  = new SearchStartItem(mContext);
					 }else{
						 rbView  = convertView;
					 }
				 }
			 }
		 }
		 return rbView;
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeardiView item;
		if (convertView == null) {
			item = new HeardiView(mContext);
		} else {
			// Header views come only from this method, so a recycled header is cast straight to
			// HeardiView.
			item = (HeardiView) convertView;
		}
		TextView left = item.getHeadTip();
		if(0<=position&&position<mSectionIndices[1]){
			left.setText(mContext.getResources().getString(R.string.fans));
		}else if(mSectionIndices[1]<=position&&position<mSectionIndices[2]) {
			left.setText(mContext.getResources().getString(R.string.organization));
		}else {
			left.setText(mContext.getResources().getString(R.string.star));
		}
		return item;
	}

	@Override
	public long getHeaderId(int position) {
		// The id is the leading character's code, for example 'A' gives 65, so all rows in a
		// section share one header.
		return mCountries[position].subSequence(0, 1).charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped. With starts {0, 5, 10}, section 7 becomes 2 and
		// returns 10, and section -1 returns 0.
		if (mSectionIndices.length == 0) {
			return 0;
		}
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start beyond the position. Position 7 with {0, 5,
		// 10} stops at 10 and returns 1.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	public void clear() {
		mCountries = new String[] {};
		mSectionIndices = new int[] {};
		mSectionLetters = new Character[] {};
		// All three arrays are emptied together so getCount, getSections and the section lookups
		// stay consistent.
		notifyDataSetChanged();
	}

	class HeaderViewHolder {
		TextView text;
	}

	class ViewHolder {
		TextView text;
	}
}
