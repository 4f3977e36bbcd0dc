{
 "responseData": {
  "result": {
   "match": [
    {
     "key": "pak_eng_2022_t20_7",
     "format": "t20",
     "related_name": "7th T20I",
     "start_date": "2022-10-02 19:30:00",
     "season": {
      "name": "England tour of Pakistan 2022"
     },
     "msgs": {
      "result": "England won by 67 runs"
     },
     "teams": {
      "a": {
       "name": "Pakistan",
       "logo": "http://images.example/flags/pakistan.png"
      },
      "b": {
       "name": "England",
       "logo": "http://images.example/flags/england.png"
      }
     }
    },
    {
     "key": "eng_ind_2022_odi_3",
     "format": "one-day",
     "related_name": "3rd ODI",
     "start_date": "2022-07-17 15:30:00",
     "season": {
      "name": "India tour of England 2022"
     },
     "msgs": {
      "result": ""
     },
     "teams": {
      "a": {
       "name": "England",
       "logo": "http://images.example/flags/england.png"
      },
      "b": {
       "name": "India",
       "logo": "http://images.example/flags/india.png"
      }
     }
    },
    {
     "key": "eng_nz_2022_test_3",
     "format": "test",
     "related_name": "3rd Test",
     "start_date": "2022-06-23 11:00:00",
     "season": {
      "name": "New Zealand tour of England 2022"
     },
     "msgs": {
      "result": "England won by 7 wickets"
     },
     "teams": {
      "a": {
       "name": "England",
       "logo": "http://images.example/flags/england.png"
      },
      "b": {
       "name": "New Zealand",
       "logo": "http://images.example/flags/new-zealand.png"
      }
     }
    },
    {
     "key": "aus_nz_2022_wc_13",
     "format": "t20",
     "related_name": "Super 12, Match 13",
     "start_date": "2022-10-22 17:30:00",
     "season": {
      "name": "ICC Men's T20 World Cup 2022"
     },
     "msgs": {
      "result": "New Zealand won by 89 runs"
     },
     "teams": {
      "a": {
       "name": "Australia",
       "logo": "http://images.example/flags/australia.png"
      },
      "b": {
       "name": "New Zealand",
       "logo": "http://images.example/flags/new-zealand.png"
      }
     }
    },
    {
     "key": "sl_afg_2022_wc_22",
     "format": "t20",
     "related_name": "Super 12, Match 22",
     "start_date": "2022-11-01 13:30",
     "season": {
      "name": "ICC Men's T20 World Cup 2022"
     },
     "msgs": {
      "result": "Sri Lanka won by 6 wickets"
     },
     "teams": {
      "a": {
       "name": "Sri Lanka",
       "logo": "http://images.example/flags/sri-lanka.png"
      },
      "b": {
       "name": "Afghanistan",
       "logo": "http://images.example/flags/afghanistan.png"
      }
     }
    }
   ]
  }
 },
 "upcomingT20": [
  {
   "key": "ind_sl_2023_t20_1",
   "team1": "India",
   "team2": "Sri Lanka",
   "match_name": "1 T20I",
   "match_type": "t20",
   "stadium": "Mumbai",
   "date": "Jan 01, 2023 07:00 PM",
   "url1": "http://images.example/flags/india.png",
   "url2": "http://images.example/flags/sri-lanka.png"
  },
  {
   "key": "ind_sl_2023_t20_2",
   "team1": "India",
   "team2": "Sri Lanka",
   "match_name": "2 T20I",
   "match_type": "t20",
   "stadium": "Mumbai",
   "date": "Jan 02, 2023 07:00 PM",
   "url1": "http://images.example/flags/india.png",
   "url2": "http://images.example/flags/sri-lanka.png"
  },
  {
   "key": "ind_sl_2023_t20_3",
   "team1": "India",
   "team2": "Sri Lanka",
   "match_name": "3 T20I",
   "match_type": "t20",
   "stadium": "Mumbai",
   "date": "Jan 03, 2023 07:00 PM",
   "url1": "http://images.example/flags/india.png",
   "url2": "http://images.example/flags/sri-lanka.png"
  },
  {
   "key": "ind_sl_2023_t20_4",
   "team1": "India",
   "team2": "Sri Lanka",
   "match_name": "4 T20I",
   "match_type": "t20",
   "stadium": "Mumbai",
   "date": "Jan 04, 2023 07:00 PM",
   "url1": "http://images.example/flags/india.png",
   "url2": "http://images.example/flags/sri-lanka.png"
  },
  {
   "key": "ind_sl_2023_t20_5",
   "team1": "India",
   "team2": "Sri Lanka",
   "match_name": "5 T20I",
   "match_type": "t20",
   "stadium": "Mumbai",
   "date": "Jan 05, 2023 07:00 PM",
   "url1": "http://images.example/flags/india.png",
   "url2": "http://images.example/flags/sri-lanka.png"
  }
 ],
 "upcomingOneDay": [
  {
   "key": "ind_nz_2023_odi_1",
   "team1": "India",
   "team2": "New Zealand",
   "match_name": "1st ODI",
   "match_type": "odi",
   "stadium": "Hyderabad",
   "date": "Jan 18, 2023 01:30 PM",
   "url1": "http://images.example/flags/india.png",
   "url2": "http://images.example/flags/new-zealand.png"
  }
 ],
 "upcomingTest": []
}
