/*
 * Holds the phone-number rules of six regions (calling code, accepted lengths, prefixes) and
 * checks a number against one region or against all of them. getCountrys builds the shared region
 * list once under the class lock and caches it in the static countryDatas, which checkAllCorrect
 * walks. checkPhone runs checkLenght before checkCorrect, so a length error is reported before a
 * pattern error, and null means the number passed.
 */
package code.common.method;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Country {
	/** 中国大陆 */
	public final static int ZHONGGUO_DALU = 86;
	/** 中国香港 */
	public final static int ZHONGGUO_XIANGGANG = 852;
	/** 中国台湾 */
	public final static int ZHONGGUO_TAIWAN = 886;
	/** 中国澳门 */
	public final static int ZHONGGUO_AOMEN = 853;
	/** 马来西亚 */
	public final static int MALAIXIYA = 60;
	/** 新加坡 */
	public final static int XINJIAPO = 65;
	
	public final static  String LENGHT_PROBLEM ="请检查手机号码长度";
	public final static  String CORRECT_PROBLEM ="请填入有效手机号码";
	
	/**
	 * 国际手机代码
	 */
	public String code = "+86";
	
	/**
	 * 国家名字
	 */
	public String name = "中国大陆";

	/**
	 * 手机长度集合
	 */
	public int[] phoneLenght = new int[]{11};
	
	/**
	 * 手机前缀集合
	 */
	public List<String> strtWith =new ArrayList<String>();
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int[] getPhoneLenght() {
		return phoneLenght;
	}

	public void setPhoneLenght(int[] phoneLenght) {
		this.phoneLenght = phoneLenght;
	}

	public List<String> getStrtWith() {
		return strtWith;
	}

	public void setStrtWith(List<String> strtWith) {
		this.strtWith = strtWith;
	}

	
	/**
	 * Null until getCountrys first runs. It is public and writable, so assigning it directly
	 * replaces the list that checkAllCorrect uses.
	 */
	public static List<Country> countryDatas;

	public static List<Country> getCountrys() {
		synchronized (Country.class) {
			if (countryDatas != null) {
				return countryDatas;
			}
			// Anonymous ArrayList subclass filled by an instance initializer; it declares
			// serialVersionUID because it inherits Serializable from ArrayList.
			countryDatas = new ArrayList<Country>() {

				private static final long serialVersionUID = 1L;

				{
					add(new Country(ZHONGGUO_DALU, "中国大陆", new int[] { 11 },
							new ArrayList<String>() {
							}));
					add(new Country(ZHONGGUO_XIANGGANG, "中国香港",
							new int[] { 8 }, new ArrayList<String>() {
								{
									add("9");
									add("6");
								}
							}));
					add(new Country(ZHONGGUO_AOMEN, "中国澳门", new int[] { 8 },
							new ArrayList<String>() {
								{
									add("6");
								}
							}));
					// Two lengths match the two prefixes: 9 plus 8 digits gives 9 characters, and
					// 09 plus 8 digits gives 10.
					add(new Country(ZHONGGUO_TAIWAN, "中国台湾", new int[] { 9, 10 },
							new ArrayList<String>() {
								{
									add("9");
									add("09");
								}
							}));
					add(new Country(MALAIXIYA, "马来西亚", new int[] { 10 },
							new ArrayList<String>() {
								{
									add("1");
								}
							}));
					add(new Country(XINJIAPO, "新加坡", new int[] { 8 },
							new ArrayList<String>() {
								{
									add("8");
									add("9");
								}
							}));
				}
			};
		}
		return countryDatas;
	}
	
	public Country(int countrycode, String countryname,int[] phonelenght,List<String> start) {
		this.code = "+" + countrycode;
		this.name = countryname;
		this.phoneLenght = phonelenght;
		this.strtWith = start;
	}

	public boolean checkCorrect(String num){
		String str = "";
		// Drops the leading plus sign. A code without it loses its first digit instead, so "86"
		// parses as 6, and a non-numeric rest throws NumberFormatException.
		int tcode = Integer.parseInt(code.substring(1));
		if (tcode == 86){
			str = "^((13[0-9])|(15[0-9])|(18[0-9])|(145)|(147)|(177))\\d{8}$";
		}else if(tcode ==852){
			str = "^((9)|(6))\\d{7}$";
		}else if(tcode==853){
			str = "^((6))\\d{7}$";
		}else if(tcode==886){
			str = "^((9)|(09))\\d{8}$";
		}else if(tcode==60){
			str = "^((1))\\d{9}$";
		}else if(tcode==65){
			str = "^((8)|(9))\\d{7}$";
		}
		// For a code outside the six branches str stays empty, and an empty pattern matches only
		// an empty number.
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(num);
		return matcher.matches();
	}
	
	public boolean checkLenght(String num){
		// Passes if the length equals any listed length; nothing is trimmed, so spaces count.
		for (int i=0;i<phoneLenght.length;i++){
			if (num.length()==phoneLenght[i]){
				return true;
			}
		}
		return false;
	}
	
	public String checkPhone(String num){
		if (!checkLenght(num)){
			return LENGHT_PROBLEM;
		}
		if (!checkCorrect(num)){
			return CORRECT_PROBLEM;
		}
		return null;
	}
	
	public static String checkAllCorrect(String num){
		if (countryDatas==null){
			getCountrys();
		}
		boolean errorFlag = true;
		// There is no early exit, so every region is checked. The result is null as soon as at
		// least one region accepts the number.
		for (int i=0;i<countryDatas.size();i++){
			if (countryDatas.get(i).checkPhone(num)==null){
				errorFlag = false;
			}
		}
		if (errorFlag==false){
			return null;
		}
		return CORRECT_PROBLEM;
	}
	
}
