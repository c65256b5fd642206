package com.example.room_test.entity_utils
