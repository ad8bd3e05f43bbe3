/*
 * Purchasable item whose productId is passed to billing.
 */
package app.model;

public class Product {
    private String productId;
    private String name;
    private String price;

    public String getProductId() { return productId; }

    /**
     * ProductAdapter shows this text, the name and price, in each row.
     */
    @Override
    public String toString() { return name + "  " + price; }
}
