/*
 * Skill sets strings add nothing beyond the base details strings.
 */
package com.ixlatec.ui.student_navigation_route.skillsets.interfaces

import com.ixlatec.ui.BaseDetailsStrings

interface SkillSetsStrings : BaseDetailsStrings
