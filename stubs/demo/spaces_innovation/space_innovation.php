{"subcategory": [
  {"Category_id": "1", "subcategory_id": "11", "subcategory_name": "Rockets",
   "contents": [
     {"title": "Launch Pad", "description": "A rocket on its pad.", "image": "http://127.0.0.1:8000/images/red.png", "vod_url": "http://127.0.0.1:8000/videos/launch.mp4"},
     {"title": "Booster Landing", "description": "A booster comes back.", "image": "http://127.0.0.1:8000/images/green.png", "vod_url": "http://127.0.0.1:8000/videos/landing.mp4"}
   ]},
  {"Category_id": "1", "subcategory_id": "12", "subcategory_name": "Satellites",
   "contents": [
     {"title": "Orbit", "description": "A satellite circles the Earth.", "image": "http://127.0.0.1:8000/images/blue.png", "vod_url": "http://127.0.0.1:8000/videos/orbit.mp4"}
   ]},
  {"Category_id": "1", "subcategory_id": "13", "subcategory_name": "Coming Soon", "contents": []}
]}
