package com.fenvono.biblioteca.lib;

public final class R {
	public static final class drawable {
		public static final int icon=0x7f020091;
	}
	public static final class layout {
		public static final int progress_bar=0x7f030054;
	}
	public static final class id {
		public static final int container=0x7f0b0064;
	}
	public static final class string {
		public static final int app_name2=0x7f05002c;
		public static final int aguardar_dialog=0x7f050028;
	}	
}
