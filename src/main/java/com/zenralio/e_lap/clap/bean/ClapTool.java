/*
 * Holds a list of tools, each a product name paired with its product type, as one response
 * payload.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapTool {

    public ArrayList<ToolClassification> data;

    public static class ToolClassification{
        public String product_name;
        public String product_type;
    }
}
