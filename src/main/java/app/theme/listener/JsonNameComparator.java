/*
 * Orders JSONObjects by their "name" strings using String.compareTo. If either object lacks a
 * name, the exception is caught and the pair counts as equal. The constructor argument is ignored.
 */
package app.theme.listener;

import com.dalrevio.iconpackgenerator.activity.temi.ShowcaseActivity;

import java.util.Comparator;

import org.json.JSONObject;

public class JsonNameComparator implements Comparator {

	public JsonNameComparator(ShowcaseActivity showcaseActivity){
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		int result = 0;
        JSONObject o0 = (JSONObject) lhs;
        JSONObject o1 = (JSONObject) rhs;

        try {
			String comparator0 = o0.getString("name");
			String comparator1 = o1.getString("name");

	        result=comparator0.compareTo(comparator1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
