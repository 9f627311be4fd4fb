package com.seltadex.buttertamago;

import org.junit.Test;

/** 앱 시작 (README의 시작 명령, 테스트 아님): 서버 대역을 띄우고 런처처럼 MainActivity를 열어 화면을 찍는다 */
public class AppStart extends AppTest {
	@Test
	public void start() {
		for (String text : screen(launch()))
			System.out.println(text);
	}
}
