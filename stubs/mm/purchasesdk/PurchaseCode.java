// Stand-in for the MM purchase SDK: the codes its callbacks carry.
package mm.purchasesdk;

public class PurchaseCode {
	public static final int INIT_OK = 100, ORDER_OK = 1001, AUTH_OK = 1002, NOT_PAID = 1003;
}
