/*
 * A read-only three-level tree, where getSub on a province yields its cities and getSub on a city
 * yields its areas; cities and areas also carry a parent id, pid.
 */
package com.elrovio.app.bean;

import java.util.List;

/**
 * A province of the area tree: its cities, each with its areas.
 */
public class LocalBean {
	String name;
	List<City> sub;

	public String getName() {
		return name;
	}
	public List<City> getSub() {
		return sub;
	}

	public class City {
		String name;
		String pid;
		List<Area> sub;

		public String getName() {
			return name;
		}
		public String getPid() {
			return pid;
		}
		public List<Area> getSub() {
			return sub;
		}

		public class Area {
			String name;
			String id;
			/**
			 * Like id, pid is text and is not compared here with the enclosing city's pid.
			 */
			String pid;

			public String getName() {
				return name;
			}
			public String getId() {
				return id;
			}
			public String getPid() {
				return pid;
			}
		}
	}

}
