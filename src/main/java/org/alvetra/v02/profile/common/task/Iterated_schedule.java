package org.alvetra.v02.profile.common.task;

import java.util.Arrays;

/**
 * 繰り返しのあるscheduleテーブル
 */
public class Iterated_schedule {

	/** iterated_schedule_id */
	private long _iterated_schedule_id;

	/** オペレーション区分 (1:NORMAL,2:INTERRUPT,3:DELETE) */
	private int _operation;

	/** 日付 (yyyyMMdd) */
	private String _start_date;

	/** 日付 (yyyyMMdd) */
	private String _end_date;

	/** 時刻 (HHmm) */
	private String _start_time;

	/** 時間 (分/timeout) (周期実行用.周期) */
	private String _span;

	/** サービスID.service_idにひもづくサービス */
	private long _service_id;

	/** 優先度 (高い方が優先) */
	private int _priority;

	/** 日周期 */
	private By_day _by_day;

	/** 週周期 */
	private By_week _by_week;

	/** 月周期 */
	private By_month _by_month;

	/** 年周期 */
	private By_year _by_year;

	/**
	 * 日周期を表す．
	 */
	public class By_day {
		
		/** interval */
		private int _interval = Integer.MIN_VALUE;

		/**
		 * オブジェクトの文字列による表現を取得する．
		 *
		 * @return オブジェクトの文字列表現
		 */
		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			
			buf.append("{");
			buf.append(";_interval:" + _interval);
			buf.append("}");

			return buf.toString();
		}

		/**
		 * _intervalを取得する．
		 *
		 * @return _interval
		 */
		public int get_interval() {
			return _interval;
		}

		/**
		 * _intervalを設定する．
		 *
		 * @param _interval _interval
		 */
		public void set_interval(final int _interval) {
			this._interval = _interval;
		}

	}

	/**
	 * 月周期を表す．
	 */
	public class By_month {

		/** interval */
		private int _interval = Integer.MIN_VALUE;

		/** 日にち型 */
		public class Day_of_month{

		    /** day_of_month */
		    private String _day_of_month;

		    /** last_day */
		    private boolean _last_day;

			/**
			 * オブジェクトの文字列による表現を取得する．
			 *
			 * @return オブジェクトの文字列表現
			 */
			@Override
			public String toString() {
				StringBuffer buf = new StringBuffer();
				
				buf.append("{");
				
				if (null != _day_of_month) {
					buf.append(";_day_of_month:" + _day_of_month);
				}
				
				buf.append(";_last_day:" + _last_day);
				buf.append("}");

				return buf.toString();
			}

			/**
			 * _day_of_monthを取得する．
			 *
			 * @return _day_of_month
			 */
			public String get_day_of_month() {
				return _day_of_month;
			}

			/**
			 * _last_dayを取得する．
			 *
			 * @return _last_day
			 */
			public boolean get_last_day() {
				return _last_day;
			}

			/**
			 * _day_of_monthを設定する．
			 *
			 * @param _day_of_month _day_of_month
			 */
			public void set_day_of_month(final String _day_of_month) {
				this._day_of_month = _day_of_month;
			}

			/**
			 * _last_dayを設定する．
			 *
			 * @param _last_day _last_day
			 */
			public void set_last_day(final boolean _last_day) {
				this._last_day = _last_day;
			}

		}

		/** 週型 */
		public class Week_of_month {

		    /** num_of_week */
		    private int[] _num_of_week;

		    /** day_of_week */
		    private String _day_of_week;

			/**
			 * オブジェクトの文字列による表現を取得する．
			 *
			 * @return オブジェクトの文字列表現
			 */
			@Override
			public String toString() {
				StringBuffer buf = new StringBuffer();
				
				buf.append("{");
				
				if (null != _day_of_week) {
					buf.append(";_day_of_week:" + _day_of_week);
				}
				
				if (null != _num_of_week) {
					buf.append(";_num_of_week:" + Arrays.toString(_num_of_week));
				}
				
				buf.append("}");

				return buf.toString();
			}

			/**
			 * _day_of_weekを取得する．
			 *
			 * @return _day_of_week
			 */
			public String get_day_of_week() {
				return _day_of_week;
			}

			/**
			 * _num_of_weekを取得する．
			 *
			 * @return _num_of_week
			 */
			public int[] get_num_of_week() {
				return _num_of_week;
			}

			/**
			 * _day_of_weekを設定する．
			 *
			 * @param _day_of_week _day_of_week
			 */
			public void set_day_of_week(final String _day_of_week) {
				this._day_of_week = _day_of_week;
			}

			/**
			 * _num_of_weekを設定する．
			 *
			 * @param _num_of_week _num_of_week
			 */
			public void set_num_of_week(final int[] _num_of_week) {
				this._num_of_week = _num_of_week;
			}

		}

		/** 日にち */
		private Day_of_month _type_day_of_month;

		/** 週 */
		private Week_of_month _type_week_of_month;

		/**
		 * オブジェクトの文字列による表現を取得する．
		 *
		 * @return オブジェクトの文字列表現
		 */
		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			
			buf.append("{");
			buf.append(";_interval:" + _interval);
			
			if (null != _type_day_of_month) {
				buf.append(";_type_day_of_month:" + _type_day_of_month);
			}
			
			if (null != _type_week_of_month) {
				buf.append(";_type_week_of_month:" + _type_week_of_month);
			}
			
			buf.append("}");

			return buf.toString();
		}

		/**
		 * _intervalを取得する．
		 *
		 * @return _interval
		 */
		public int get_interval() {
			return _interval;
		}

		/**
		 * Day_of_monthを取得する．未設定なら生成する．
		 *
		 * @return Day_of_month
		 */
		public Day_of_month get_day_of_month() {
			if (_type_day_of_month == null) {
				_type_day_of_month = new Day_of_month();
			}

			return _type_day_of_month;
		}

		/**
		 * Week_of_monthを取得する．未設定なら生成する．
		 *
		 * @return Week_of_month
		 */
		public Week_of_month get_week_of_month() {
			if (_type_week_of_month == null) {
				_type_week_of_month = new Week_of_month();
			}

			return _type_week_of_month;
		}

		/**
		 * _intervalを設定する．
		 *
		 * @param _interval _interval
		 */
		public void set_interval(final int _interval) {
			this._interval = _interval;
		}

		/**
		 * Day_of_monthを設定する．
		 *
		 * @param _day_of_month _day_of_month
		 */
		public void set_day_of_month(final Day_of_month _day_of_month) {
			this._type_day_of_month = _day_of_month;
		}

		/**
		 * Week_of_monthを設定する．
		 *
		 * @param _week_of_month _week_of_month
		 */
		public void set_week_of_month(final Week_of_month _week_of_month) {
			this._type_week_of_month = _week_of_month;
		}

	}

	/**
	 * 週周期を表す．
	 */
	public class By_week {
		/** interval */
		private int _interval = Integer.MIN_VALUE;

		/** day_of_week */
		private String _day_of_week;

		/**
		 * オブジェクトの文字列による表現を取得する．
		 *
		 * @return オブジェクトの文字列表現
		 */
		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			
			buf.append("{");
			buf.append(";_interval:" + _interval);
			
			if (null != _day_of_week) {
				buf.append(";_day_of_week:" + _day_of_week);
			}
			
			buf.append("}");

			return buf.toString();
		}

		/**
		 * _day_of_weekを取得する．
		 *
		 * @return _day_of_week
		 */
		public String get_day_of_week() {
			return _day_of_week;
		}

		/**
		 * _intervalを取得する．
		 *
		 * @return _interval
		 */
		public int get_interval() {
			return _interval;
		}

		/**
		 * _day_of_weekを設定する．
		 *
		 * @param _day_of_week _day_of_week
		 */
		public void set_day_of_week(final String _day_of_week) {
			this._day_of_week = _day_of_week;
		}

		/**
		 * _intervalを設定する．
		 *
		 * @param _interval _interval
		 */
		public void set_interval(final int _interval) {
			this._interval = _interval;
		}

	}

	/**
	 * 年周期を表す．
	 */
	public class By_year {
		/** interval */
		private int _interval = Integer.MIN_VALUE;

		/** date */
		private String[] _date;

		/** last_day */
		private String _last_day;

		/**
		 * オブジェクトの文字列による表現を取得する．
		 *
		 * @return オブジェクトの文字列表現
		 */
		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			
			buf.append("{");
			buf.append(";_interval:" + _interval);
			
			if (null != _date) {
				buf.append(";_date:" + Arrays.toString(_date));
			}
			
			if (null != _last_day) {
				buf.append(";_last_day:" + _last_day);
			}
			
			buf.append("}");

			return buf.toString();
		}

		/**
		 * _dateを取得する．
		 *
		 * @return _date
		 */
		public String[] get_date() {
			return _date;
		}

		/**
		 * _intervalを取得する．
		 *
		 * @return _interval
		 */
		public int get_interval() {
			return _interval;
		}

		/**
		 * _last_dayを取得する．
		 *
		 * @return _last_day
		 */
		public String get_last_day() {
			return _last_day;
		}

		/**
		 * _dateを設定する．
		 *
		 * @param _date _date
		 */
		public void set_date(final String[] _date) {
			this._date = _date;
		}

		/**
		 * _intervalを設定する．
		 *
		 * @param _interval _interval
		 */
		public void set_interval(final int _interval) {
			this._interval = _interval;
		}

		/**
		 * _last_dayを設定する．
		 *
		 * @param _last_day _last_day
		 */
		public void set_last_day(final String _last_day) {
			this._last_day = _last_day;
		}

	}

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		buf.append(";_iterated_schedule_id:" + _iterated_schedule_id);
		buf.append(";_operation:" + _operation);
		
		if (null != _start_date) {
			buf.append(";_start_date:" + _start_date);
		}
		
		if (null != _end_date) {
			buf.append(";_end_date:" + _end_date);
		}
		
		if (null != _start_time) {
			buf.append(";_start_time:" + _start_time);
		}
		
		if (null != _span) {
			buf.append(";_span:" + _span);
		}
		
		buf.append(";_service_id:" + _service_id);
		buf.append(";_priority:" + _priority);
		
		if (null != _by_day) {
			buf.append(";_by_day:" + _by_day);
		}
		
		if (null != _by_week) {
			buf.append(";_by_week:" + _by_week);
		}
		
		if (null != _by_month) {
			buf.append(";_by_month:" + _by_month);
		}
		
		if (null != _by_year) {
			buf.append(";_by_year:" + _by_year);
		}
		
		buf.append("}");

		return buf.toString();
	}

	/**
	 * _end_dateを取得する．
	 *
	 * @return _end_date
	 */
	public String get_end_date() {
		return _end_date;
	}

	/**
	 * _operationを取得する．
	 *
	 * @return _operation
	 */
	public int get_operation() {
		return _operation;
	}

	/**
	 * _priorityを取得する．
	 *
	 * @return _priority
	 */
	public int get_priority() {
		return _priority;
	}

	/**
	 * _iterated_schedule_idを取得する．
	 *
	 * @return _iterated_schedule_id
	 */
	public long get_iterated_schedule_id() {
		return _iterated_schedule_id;
	}

	/**
	 * By_dayを取得する．未設定なら生成する．
	 *
	 * @return By_day
	 */
	public By_day get_by_day() {
		if (_by_day == null) {
			_by_day = new By_day();
		}

		return _by_day;
	}

	/**
	 * By_monthを取得する．未設定なら生成する．
	 *
	 * @return By_month
	 */
	public By_month get_by_month() {
		if (_by_month == null) {
			_by_month = new By_month();
		}

		return _by_month;
	}

	/**
	 * By_weekを取得する．未設定なら生成する．
	 *
	 * @return By_week
	 */
	public By_week get_by_week() {
		if (_by_week == null) {
			_by_week = new By_week();
		}

		return _by_week;
	}

	/**
	 * By_yearを取得する．未設定なら生成する．
	 *
	 * @return By_year
	 */
	public By_year get_by_year() {
		if (_by_year == null) {
			_by_year = new By_year();
		}

		return _by_year;
	}

	/**
	 * _service_idを取得する．
	 *
	 * @return _service_id
	 */
	public long get_service_id() {
		return _service_id;
	}

	/**
	 * _spanを取得する．
	 *
	 * @return _span
	 */
	public String get_span() {
		return _span;
	}

	/**
	 * _start_dateを取得する．
	 *
	 * @return _start_date
	 */
	public String get_start_date() {
		return _start_date;
	}

	/**
	 * _start_timeを取得する．
	 *
	 * @return _start_time
	 */
	public String get_start_time() {
		return _start_time;
	}

	/**
	 * _end_dateを設定する．
	 *
	 * @param _end_date _end_date
	 */
	public void set_end_date(final String _end_date) {
		this._end_date = _end_date;
	}

	/**
	 * _operationを設定する．
	 *
	 * @param _operation _operation
	 */
	public void set_operation(final int _operation) {
		this._operation = _operation;
	}

	/**
	 * _priorityを設定する．
	 *
	 * @param _priority _priority
	 */
	public void set_priority(final int _priority) {
		this._priority = _priority;
	}

	/**
	 * _iterated_schedule_idを設定する．
	 *
	 * @param _iterated_schedule_id _iterated_schedule_id
	 */
	public void set_iterated_schedule_id(final long _iterated_schedule_id) {
		this._iterated_schedule_id = _iterated_schedule_id;
	}

	/**
	 * By_dayを設定する．
	 *
	 * @param _of_day By_day
	 */
	public void set_by_day(final By_day _of_day) {
		this._by_day = _of_day;
	}

	/**
	 * By_monthを設定する．
	 *
	 * @param _of_month By_month
	 */
	public void set_by_month(final By_month _of_month) {
		this._by_month = _of_month;
	}

	/**
	 * By_weekを設定する．
	 *
	 * @param _of_week By_week
	 */
	public void set_by_week(final By_week _of_week) {
		this._by_week = _of_week;
	}

	/**
	 * By_yearを設定する．
	 *
	 * @param _of_year By_year
	 */
	public void set_by_year(final By_year _of_year) {
		this._by_year = _of_year;
	}

	/**
	 * _service_idを設定する．
	 *
	 * @param _service_id _service_id
	 */
	public void set_service_id(final long _service_id) {
		this._service_id = _service_id;
	}

	/**
	 * _spanを設定する．
	 *
	 * @param _span _span
	 */
	public void set_span(final String _span) {
		this._span = _span;
	}

	/**
	 * _start_dateを設定する．
	 *
	 * @param _start_date _start_date
	 */
	public void set_start_date(final String _start_date) {
		this._start_date = _start_date;
	}

	/**
	 * _start_timeを設定する．
	 *
	 * @param _start_time _start_time
	 */
	public void set_start_time(final String _start_time) {
		this._start_time = _start_time;
	}

}
