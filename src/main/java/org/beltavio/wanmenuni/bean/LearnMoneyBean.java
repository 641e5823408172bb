/*
 * A list of top-up tiers read as a whole response. Here bonus is an int, while Currency stores it
 * as a float.
 */
package org.beltavio.wanmenuni.bean;

import java.util.List;

/**
 * 学习币充值档位应答, 由 Gson 从整个 ResponseBean 读出.
 */
public class LearnMoneyBean {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private int bonus;
        private int price;

        public int getBonus() {
            return bonus;
        }

        public int getPrice() {
            return price;
        }
    }
}
