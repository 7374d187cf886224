package com.rsa.authagent.authapi.config;

/*
** Holds the path of the last loaded properties file
*/
class PathHolder {
	private String path;

	PathHolder(String initial) {
	    setPath(initial);
	}

	void setPath(String path) {
	    this.path = path;
	}

	String getPath() {
	    return path;
	}
}
