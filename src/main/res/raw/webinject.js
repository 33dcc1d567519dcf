void(0);
