/*
 * Counts copies of a card by linear scan; an empty list gives 0.
 */
package extend.zp.uitl;

import java.util.List;

public class CardUtil {

	/** 牌在列表中的张数 */
	public static int cardNum(int card, List<Integer> cards) {
		int num = 0;
		for (int c : cards) {
			if (c == card) {
				num++;
			}
		}
		return num;
	}
}
