/*
 * Keeps the deck with index 0 as the top; pop and popsub throw IndexOutOfBoundsException on an
 * empty deck, so check getCount first.
 */
package extend.zp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomCard {

	public List<Integer> cardList = new ArrayList<Integer>();

	/** 80张牌：小 101..110、大 201..210 各四张，洗牌 */
	public void init() {
		cardList.clear();
		for (int i = 1; i <= 10; i++) {
			for (int j = 0; j < 4; j++) {
				cardList.add(100 + i);
				cardList.add(200 + i);
			}
		}
		Collections.shuffle(cardList);
	}

	/** 从牌堆顶摸牌 */
	public int pop() {
		// remove(0) shifts every later card on each draw.
		return cardList.remove(0);
	}

	/** 从牌堆底摸牌 */
	public int popsub() {
		return cardList.remove(cardList.size() - 1);
	}

	public int getCount() {
		return cardList.size();
	}
}
