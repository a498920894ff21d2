window.__ks_bridge = window.InjectJSEx;
