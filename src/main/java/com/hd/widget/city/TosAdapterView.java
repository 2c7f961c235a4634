package com.hd.widget.city;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of the wheel widgets: a ViewGroup whose children come from an Adapter, with one selected
 * position. A change of the selected position is reported once to the OnItemSelectedListener.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {
	public static final int INVALID_POSITION = -1;

	protected T mAdapter;
	protected int mSelectedPosition = INVALID_POSITION;
	private int mOldSelectedPosition = INVALID_POSITION;
	private OnItemSelectedListener mOnItemSelectedListener;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			handleDataChanged();
		}

		@Override
		public void onInvalidated() {
			handleDataChanged();
		}
	};
	/** Reports a selection change found during layout after the layout pass, as AdapterView does. */
	private final Runnable mSelectionNotifier = new Runnable() {
		@Override
		public void run() {
			checkSelectionChanged();
		}
	};

	public TosAdapterView(Context context) {
		super(context);
	}

	public T getAdapter() {
		return mAdapter;
	}

	public void setAdapter(T adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		handleDataChanged();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	public abstract void setSelection(int position);

	/** Count of the adapter, 0 without one. */
	protected int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/** Rebinds the children and keeps the selection inside the new item range. */
	protected void handleDataChanged() {
		int count = getCount();
		if (count == 0) {
			mSelectedPosition = INVALID_POSITION;
		} else if (mSelectedPosition < 0) {
			mSelectedPosition = 0;
		} else if (mSelectedPosition >= count) {
			mSelectedPosition = count - 1;
		}
		onDataChanged();
		requestLayout();
		invalidate();
		if (mSelectedPosition != mOldSelectedPosition) {
			post(mSelectionNotifier);
		}
	}

	/** Subclasses rebuild their children from the adapter here. */
	protected abstract void onDataChanged();

	/** Calls the listener if the selected position differs from the last reported one. */
	protected void checkSelectionChanged() {
		if (mSelectedPosition == mOldSelectedPosition) {
			return;
		}
		mOldSelectedPosition = mSelectedPosition;
		if (mOnItemSelectedListener == null) {
			return;
		}
		if (mSelectedPosition >= 0) {
			View v = mSelectedPosition < getChildCount() ? getChildAt(mSelectedPosition) : null;
			mOnItemSelectedListener.onItemSelected(this, v, mSelectedPosition, mAdapter.getItemId(mSelectedPosition));
		} else {
			mOnItemSelectedListener.onNothingSelected(this);
		}
	}

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}
}
