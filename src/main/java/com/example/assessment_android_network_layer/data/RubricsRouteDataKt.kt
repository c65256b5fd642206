package com.example.assessment_android_network_layer.data

// Field types of the rubric route's models: ids, weights, scores and times are numbers.
typealias RubricRef = Long
typealias PosixTimestamp = Long
typealias RubricWeight = Long
typealias SkillRef = Long
typealias SkillWeight = Long
typealias GradeRef = Long
typealias GradePercentage = Long
typealias TestRef = Long
typealias TestWeight = Long
typealias ApiVersion = String
typealias ResponseMessage = String
