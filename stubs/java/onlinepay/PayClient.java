/*
 * Stand-in for the online payment (billing) service that OrderPayActivity hands an order to.
 * No money moves here and nothing is asked of any outside service: every payment answers
 * UNPAID, so the order stays unpaid. Only a test's own call to setAnswerPaid(true) makes the
 * payments after it answer PAID.
 */
package onlinepay;

public class PayClient {

	public static final String PAID = "paid";
	public static final String UNPAID = "unpaid";

	private static volatile boolean answerPaid = false;

	/** Pays the order of this sn and amount; answers PAID or UNPAID. Blocking: call it off the main thread. */
	public static String pay(String orderSn, String amount) {
		return answerPaid ? PAID : UNPAID;
	}

	/** For tests only: whether the payments from now on answer PAID. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}
}
