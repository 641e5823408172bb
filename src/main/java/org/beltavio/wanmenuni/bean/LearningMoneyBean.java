package org.beltavio.wanmenuni.bean;

/**
 * Holds a learning-money amount and a price, both as strings, so nothing here parses or checks a
 * number.
 */
public class LearningMoneyBean {
    private String learningMoney;//学习币
    private String price;

    public String getLearningMoney() {
        return learningMoney;
    }

    public void setLearningMoney(String learningMoney) {
        this.learningMoney = learningMoney;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
