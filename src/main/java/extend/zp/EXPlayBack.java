/*
 * Appends commands in call order; discard in EXGameController adds THROW_CARD, and the test
 * expects the dealer's first drawn card as ADD_CARD.
 */
package extend.zp;

import java.util.ArrayList;
import java.util.List;

/** 回放记录：每条命令为 {类型, 座位, 牌} */
public class EXPlayBack {

	public static final int ADD_CARD = 1;

	public static final int THROW_CARD = 2;

	public List<int[]> cmdList = new ArrayList<int[]>();

	public void addAddCardCommand(int seat, int card) {
		cmdList.add(new int[] { ADD_CARD, seat, card });
	}

	public void addThrowCardCommand(int seat, int card) {
		cmdList.add(new int[] { THROW_CARD, seat, card });
	}
}
