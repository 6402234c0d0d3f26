/*
 * Declares AdDecision as an interface with no members for implementations to supply.
 */
package com.fenbevex.corenewsandroidtv.util

interface AdDecision
