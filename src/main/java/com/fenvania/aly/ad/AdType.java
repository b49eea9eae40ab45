/*
 * Gives each ad network the integer used in config strings; getEnum turns any unmatched number
 * into None.
 */
package com.fenvania.aly.ad;

enum AdType{
    None(0),Admob(1),Fb(2),Unity(3),IronSource(4),AdColony(5);
    private int index = 0 ;
    private AdType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static AdType getEnum(int index)
    {
        for(AdType type: AdType.values())
            if(type.getIndex() == index)
                return type;
        return None;
    }
}
