/*
 * Defines six string error codes that HttpClient and HttpException attach to failures, an int
 * CODE_BASE and eight nested groups of int constants. The nested interfaces carry no access
 * modifier, so only this package can name them, while their fields are implicitly public static
 * final.
 */
package mobi.lorvirio.frameowrk.core.constants;

/**
 * These string codes are the code values carried by HttpException. Compare codes with equals, not
 * as numbers.
 */
public class ErrorCodes {
  /**
   * HttpClient maps SocketTimeoutException here, MalformedURLException to ERROR_MALFORMED_URL and
   * other IOExceptions to ERROR_IO; an unsupported charset in urlEncode maps to ERROR_ENCODING,
   * and any failure to build a response reflectively maps to ERROR_RESPONSE_PARSE.
   * HttpException(int) uses ERROR_HTTP_STATUS.
   */
  public static final String ERROR_TIMEOUT = "0.1";
  public static final String ERROR_MALFORMED_URL = "0.2";
  public static final String ERROR_IO = "0.3";
  public static final String ERROR_HTTP_STATUS = "0.4";
  public static final String ERROR_ENCODING = "0.5";
  public static final String ERROR_RESPONSE_PARSE = "0.6";
  public static final int CODE_BASE = 918;

  /**
   * No int value repeats across the eight groups, and none equals CODE_BASE, so values from
   * different groups can share one switch without clashing.
   */
  interface LayoutCodes {
    int LAYOUT_867 = 867;
    int LAYOUT_868 = 868;
    int LAYOUT_869 = 869;
    int LAYOUT_870 = 870;
    int LAYOUT_871 = 871;
    int LAYOUT_872 = 872;
    int LAYOUT_873 = 873;
    int LAYOUT_874 = 874;
    int LAYOUT_875 = 875;
    int LAYOUT_876 = 876;
    int LAYOUT_877 = 877;
    int LAYOUT_878 = 878;
  }

  interface RequestCodes {
    int REQUEST_851 = 851;
    int REQUEST_852 = 852;
    int REQUEST_853 = 853;
    int REQUEST_854 = 854;
    int REQUEST_855 = 855;
    int REQUEST_856 = 856;
    int REQUEST_857 = 857;
    int REQUEST_858 = 858;
    int REQUEST_859 = 859;
    int REQUEST_860 = 860;
    int REQUEST_861 = 861;
    int REQUEST_862 = 862;
    int REQUEST_863 = 863;
    int REQUEST_864 = 864;
    int REQUEST_865 = 865;
    int REQUEST_866 = 866;
  }

  interface MessageCodes {
    int MESSAGE_840 = 840;
    int MESSAGE_841 = 841;
    int MESSAGE_842 = 842;
    int MESSAGE_843 = 843;
    int MESSAGE_844 = 844;
    int MESSAGE_845 = 845;
    int MESSAGE_846 = 846;
    int MESSAGE_847 = 847;
    int MESSAGE_848 = 848;
    int MESSAGE_849 = 849;
  }

  interface ResponseCodes {
    int RESPONSE_832 = 832;
    int RESPONSE_833 = 833;
    int RESPONSE_313 = 313;
    int RESPONSE_314 = 314;
    int RESPONSE_834 = 834;
    int RESPONSE_835 = 835;
    int RESPONSE_836 = 836;
    int RESPONSE_837 = 837;
    int RESPONSE_838 = 838;
    int RESPONSE_839 = 839;
  }

  interface StatusCodes {
    int STATUS_820 = 820;
    int STATUS_821 = 821;
    int STATUS_822 = 822;
    int STATUS_823 = 823;
    int STATUS_824 = 824;
    int STATUS_825 = 825;
    int STATUS_826 = 826;
    int STATUS_827 = 827;
    int STATUS_828 = 828;
    int STATUS_829 = 829;
    int STATUS_830 = 830;
    int STATUS_831 = 831;
  }

  interface DialogCodes {
    int DIALOG_702 = 702;
    int DIALOG_703 = 703;
    int DIALOG_704 = 704;
    int DIALOG_705 = 705;
    int DIALOG_706 = 706;
    int DIALOG_902 = 902;
    int DIALOG_998 = 998;
    int DIALOG_999 = 999;
  }

  interface EventCodes {
    int EVENT_111 = 111;
    int EVENT_112 = 112;
    int EVENT_100 = 100;
  }

  interface NotificationCodes {
    int NOTIFICATION_191 = 191;
    int NOTIFICATION_192 = 192;
    int NOTIFICATION_104 = 104;
    int NOTIFICATION_140 = 140;
    int NOTIFICATION_141 = 141;
    int NOTIFICATION_151 = 151;
    int NOTIFICATION_161 = 161;
  }
}
