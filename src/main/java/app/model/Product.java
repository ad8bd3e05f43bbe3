package app.model;

public class Product {
    private String productId;
    private String name;
    private String price;

    public String getProductId() { return productId; }

    public String getName() { return name; }

    public String getPrice() { return price; }
}
