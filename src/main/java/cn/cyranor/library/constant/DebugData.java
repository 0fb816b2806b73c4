/*
 * Fixed sample data for debugging: four banner image URLs, placeholder lists whose sizes match
 * their names, and color strings.
 */
package cn.cyranor.library.constant;

import java.util.Arrays;
import java.util.List;

public class DebugData {
    /*Banner URL*/
    public  static final String URL_IMG_BANNER_0="https://media.example/banner/0132313025161991.jpg";
    public  static final String URL_IMG_BANNER_1="https://media.example/banner/1132471560120106.png";
    public  static final String URL_IMG_BANNER_2="https://media.example/banner/2132334853778162.jpg";
    public  static final String URL_IMG_BANNER_3="https://media.example/banner/Y132313024998241.jpg";

    /**
     * Arrays.asList gives fixed-size lists, so add or remove throws UnsupportedOperationException,
     * although set is allowed. These fields are not final and can be reassigned.
     */
    public  static List<String> URL_IMG_LIST = Arrays.asList(
            DebugData.URL_IMG_BANNER_0,
            DebugData.URL_IMG_BANNER_1,
            DebugData.URL_IMG_BANNER_2,
            DebugData.URL_IMG_BANNER_3
    );

    /*Adapter Data*/
    public  static  List<String> AdapterData_10=Arrays.asList(
            "","","","","","","","","",""
    );

    /**
     * Each AdapterData_N list holds exactly N entries, so only its length carries meaning; for
     * example, AdapterData_9 yields nine items and AdapterData_1 yields one.
     */
    public  static  List<String> AdapterData_9=Arrays.asList(
            "","","","","","","","",""
    );

    public  static  List<String> AdapterData_8=Arrays.asList(
            "","","","","","","",""
    );

    public  static  List<String> AdapterData_6=Arrays.asList(
            "","","","","",""
    );

    public  static  List<String> AdapterData_5=Arrays.asList(
            "","","","",""
    );

    public  static  List<String> AdapterData_4=Arrays.asList(
            "","","",""
    );

    public  static  List<String> AdapterData_3=Arrays.asList(
            "","",""
    );

    public  static  List<String> AdapterData_2=Arrays.asList(
            "",""
    );

    public  static  List<String> AdapterData_1=Arrays.asList(
            ""
    );


    /*调试假数据*/

    public static List<String> ColorData=Arrays.asList(
            "#FFA6E1FF",
            "#FFA3CBF7",
            "#FFB8E986",
            "#FFB8E986",
            "#FFC0ABF1",
            "#FFF9DE94",
            "#FF86C2E0",
            "#FFF7A3BC"
    );

}
