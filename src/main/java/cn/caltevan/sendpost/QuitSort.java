/*
 * Sorting helpers: two list sorts built on Collections.sort with the nested comparators, plus an
 * in-place quicksort over the half-open int range [left, right) whose partition step is sort.
 * Photos come out newest first and chat messages oldest first.
 */
package cn.caltevan.sendpost;

import code.common.method.CommonMethod;

import com.sellevia.chat.ChatMessage;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuitSort {

	/**
	 * Orders by the numeric value of getDate, largest first, so newer photos lead when dates are
	 * millisecond counts.
	 */
	public  static void quickPhotos(List<PhotoItem> photos)
	{
		Collections.sort(photos, new ComparatorValuesPhoto());
 
	}
	
	/**
	 * Orders by parsed creation date, earliest first; a date that fails to parse makes that pair
	 * compare equal.
	 */
	public  static void quickMessage(List<ChatMessage> photos)
	{
		Collections.sort(photos, new ComparatorValuesChat());

	}
	 
	/**
	 * right is exclusive, so ranges shorter than 2 are already sorted. Example: {3,1,2} with (0,3)
	 * partitions to {2,1,3} with pivot at 2, then (0,2) gives {1,2,3}.
	 */
	public static void quicksort(int n[], int left, int right) {
		int dp;
		if (right - left >= 2) {
			dp = sort(n, left, right);
			quicksort(n, left, dp);
			quicksort(n, dp + 1, right);
		}
	}

	/**
	 * Hole-filling partition around key = n[left]: smaller values move left and larger ones move
	 * right, and the index where key lands is returned.
	 */
	public static int sort(int n[], int left, int right) {
		int i = left;
		int j = right - 1;

		int key = n[i];
		while (i < j) {
			while (i < j && n[j] >= key)
				j--;
			n[i] = n[j];
			while (i < j && n[i] <= key)
				i++;
			n[j] = n[i];
		}
		n[i] = key;
		return i;
	}

	public final static class  ComparatorValuesChat implements Comparator<ChatMessage>
	{
		@Override
		public int compare(ChatMessage d1, ChatMessage d2) {
			
			int i=0;
			try {
				Calendar c=Calendar.getInstance();
				c.setTime(CommonMethod.getDateFormat().parse(d1.getCreateDate()));
				Long m1=c.getTimeInMillis();
				c.setTime(CommonMethod.getDateFormat().parse(d2.getCreateDate()));
				Long m2=c.getTimeInMillis();
				 
				if (m1> m2) {
					i = 1;
				}
				if (m1< m2) {
					i = -1;
				} 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			return i;
		}
		
	}
	
	
	public final static class  ComparatorValuesPhoto implements Comparator<PhotoItem>
	{
		
		@Override
		public int compare(PhotoItem d1, PhotoItem d2) {
			
			// parseLong throws NumberFormatException on a non-numeric date, and nothing here
			// catches it, so it ends the sort.
			Long m1=Long.parseLong( d1.getDate());
			Long m2=Long.parseLong( d2.getDate());
			int result=0;
			if (m1< m2) {
				result = 1;
			}
			if (m1> m2) {
				result = -1;
			} 
			
			return result;
		}
		
	}
}
