/*
 * Runs a Task through an AsyncTask: doing and backThread run on the background thread, then
 * mainThread gets the same result on the UI thread.
 */
package code.volley.lay;

import android.os.AsyncTask;

public class InvokeTask extends AsyncTask<Void, Void, Object> {

	private Task task;

	public InvokeTask(Task dt) {
		task = dt;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Void... arg0) {
		Object data = null;
		// With a null task nothing is called and the result is null.
		if (task != null) {
			data = task.doing();
			task.backThread(data);
		}
		return data;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (task != null) {
			task.mainThread(result);
		}
	}

	public interface Task {
		public Object doing();
		public void backThread(Object result);
		public void mainThread(Object result);
	}
}
