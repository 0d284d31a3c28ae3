// Stand-in for the uit.toannguyen helpers library: date formatting.
package uit.toannguyen.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Helper {

	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
